/*
 * Looks up a colour by the theme's name at run time and wraps it as a drawable for the action bar.
 */
package com.mivorio.dev86.app119;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Resolves a named theme into the action bar's background.
 */
public final class ThemeHelper {

	/**
	 * The background is the colour resource named after the theme, such as R.color.classic.
	 */
	public final Drawable resolve(final Context context, final String theme) {
		// An unknown name gives identifier 0, for which getColor throws
		// Resources.NotFoundException.
		final int colorId = context.getResources().getIdentifier(theme, "color", context.getPackageName());
		return new ColorDrawable(context.getResources().getColor(colorId));
	}
}
