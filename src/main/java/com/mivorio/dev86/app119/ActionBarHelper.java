/*
 * Static helpers that every page calls to set up its ActionBarSherlock bar and shared menu. The
 * navigation mode comes from an integer resource, and setUp sets the home-as-up flag and the
 * background together. The shared menu's About item opens managed dialog 0, which DialogHelper
 * builds. A page calls setUp and applyMode once its bar exists; refreshMode also accepts a null
 * bar.
 */
package com.mivorio.dev86.app119;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Sets up the action bar of every page and handles the item that the app adds to it.
 */
public final class ActionBarHelper {

	/**
	 * The navigation mode, an ActionBar.NAVIGATION_MODE_* value, comes from the setting
	 * R.integer.action_bar_mode.
	 */
	public static int getActionBarMode(final Context context) {
		return context.getResources().getInteger(R.integer.action_bar_mode);
	}

	public static void setUp(final ActionBar actionBar, final boolean homeAsUp, final Drawable background) {
		// Home-as-up only shows the up affordance; the page itself still has to handle the home
		// item's selection.
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
		actionBar.setBackgroundDrawable(background);
	}

	public static void applyMode(final ActionBar actionBar, final int mode) {
		actionBar.setNavigationMode(mode);
	}

	/**
	 * Called from onStart, where the action bar can be absent.
	 */
	public static void refreshMode(final ActionBar actionBar, final int mode) {
		if (actionBar != null) {
			applyMode(actionBar, mode);
		}
	}

	public static void addMenuItems(final MenuInflater inflater, final Menu menu) {
		inflater.inflate(R.menu.shared_menu, menu);
	}

	/**
	 * Returns true only for the item that addMenuItems added, which shows dialog 0.
	 */
	public static boolean handleMenuItem(final Activity activity, final MenuItem item) {
		if (item.getItemId() == R.id.about) {
			// showDialog goes through the activity's managed dialogs: the first call creates
			// dialog 0, and every call prepares it again before showing.
			activity.showDialog(0);
			return true;
		}
		return false;
	}
}
