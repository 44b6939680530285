/*
 * Builds the About dialog on the first showDialog(0) and fills in its message on every show.
 * createDialog makes an AlertDialog titled with the app name, and prepareDialog replaces its empty
 * message with the version text. prepareDialog casts to AlertDialog, so it must receive the dialog
 * that createDialog returned.
 */
package com.mivorio.dev86.app119;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Builds dialog 0, the About dialog of every page.
 */
public final class DialogHelper {

	public static Dialog createDialog(final Activity activity) {
		// The message is set, even empty, so that prepareDialog can replace it.
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage("")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	/**
	 * Shows the version name that the package manager reads from the manifest.
	 */
	public static void prepareDialog(final Dialog dialog) {
		final Context context = dialog.getContext();
		String versionName;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A package name that the package manager cannot resolve shows "?" as the version.
			versionName = "?";
		}
		((AlertDialog) dialog).setMessage(context.getString(R.string.version, versionName));
	}
}
