/*
 * Banner placeholder where every method yields null, false or 0, so nothing is ever shown.
 */
package com.mivorio.dev86.app119;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullBannerAdE extends AdViewBase {
	public final View createAdView(final LayoutInflater layoutInflater) { return null; }
	protected final boolean bindAdView(final View view) { return false; }
	protected final int getAdHeight() { return 0; }

	@Override
	protected final boolean isAvailable() {
		return false;
	}

	/**
	 * Returns false without touching the activity or container passed in.
	 */
	@Override
	public final boolean attach(Activity activity, final ViewGroup container, final AdPosition adPosition) {
		return false;
	}

}
