/*
 * Interstitial controller whose isReady is false, so showIfDue returns false before it reads
 * preferences.
 */
package com.mivorio.dev86.app119;

import android.app.Activity;

public final class NoOpInterstitialA extends InterstitialAdController {
	protected final boolean isReady() { return false; }
	protected final void load() {}

	protected final boolean canShow(Activity activity) {
		return false;
	}

}
