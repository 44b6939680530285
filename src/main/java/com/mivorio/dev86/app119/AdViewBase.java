/*
 * Abstract banner that LifecycleHelper attaches to a page. A subclass builds and binds the ad view
 * and reports its height and whether it is available. AdState.bannerCount grows only when attach
 * returns true.
 */
package com.mivorio.dev86.app119;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A banner ad that a page attaches to its layout.
 */
public abstract class AdViewBase {
	public abstract View createAdView(LayoutInflater layoutInflater);
	protected abstract boolean bindAdView(View view);
	protected abstract int getAdHeight();
	protected abstract boolean isAvailable();

	/**
	 * Returns true when the banner was put into the container.
	 */
	public abstract boolean attach(Activity activity, ViewGroup container, AdPosition adPosition);
}
