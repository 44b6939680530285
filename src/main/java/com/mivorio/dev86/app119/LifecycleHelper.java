/*
 * Keeps one banner and one interstitial in static fields that all pages share, and drives them
 * from the activity callbacks. onStart creates the interstitial once, onResume enables it, onPause
 * disables it, and a back press shows it when it is due. AdState counts only the attaches and
 * shows that succeed.
 */
package com.mivorio.dev86.app119;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The ads' side of each page's lifecycle. Nothing happens while AdState.isEnabled() is false.
 */
public final class LifecycleHelper {
	/**
	 * Shared by all pages; replaced on every attach and cleared in onDestroy.
	 */
	static AdViewBase banner;
	/**
	 * Created once by onStart and kept across pages until stopAll clears it.
	 */
	static InterstitialAdController interstitial;

	public static void attach(final Activity activity, final LinearLayout layout, final AdPosition position) {
		if (AdState.isEnabled()) {
			banner = new NullBannerAdA();
			// A new banner is made on every attach; the count grows only when it was placed.
			if (banner.attach(activity, layout, position)) {
				AdState.bannerCount++;
			}
		}
	}

	public static void onBackPressed(final Activity activity) {
		// The order of the tests means showIfDue never runs on a null or paused interstitial, and
		// only a show that returns true is counted.
		if (AdState.isEnabled() && interstitial != null && interstitial.enabled && interstitial.showIfDue(activity)) {
			AdState.interstitialCount++;
		}
	}

	public static void onStart(final Activity activity) {
		if (AdState.isEnabled() && interstitial == null) {
			interstitial = new NoOpInterstitialA();
		}
	}

	/**
	 * Lets the interstitial show again, loading one if none is ready.
	 */
	public static void onResume(final Activity activity) {
		if (AdState.isEnabled() && interstitial != null) {
			interstitial.enabled = true;
			if (!interstitial.isReady()) {
				// A load starts only when no ad is ready, so repeated resumes do not reload an ad
				// that is already waiting.
				interstitial.load();
			}
		}
	}

	public static void onPause(final Activity activity) {
		pauseAll();
	}

	/**
	 * No interstitial shows while a page is paused.
	 */
	public static void pauseAll() {
		if (AdState.isEnabled() && interstitial != null) {
			interstitial.enabled = false;
		}
	}

	/**
	 * Drops the interstitial, so the next onStart makes a fresh one.
	 */
	public static void stopAll() {
		if (AdState.isEnabled()) {
			interstitial = null;
		}
	}

	/**
	 * Lets go of the banner, which holds the page's layout.
	 */
	public static void onDestroy(final Activity activity) {
		if (AdState.isEnabled()) {
			// Clearing the static reference means no finished page stays reachable through it.
			banner = null;
		}
	}
}
