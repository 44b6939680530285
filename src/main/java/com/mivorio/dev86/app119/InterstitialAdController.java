package com.mivorio.dev86.app119;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Shows an interstitial after a random number of calls, then waits at least 15 minutes before
 * showing another.
 */
public abstract class InterstitialAdController {
	boolean enabled = true;
	
	protected abstract boolean isReady();
	protected abstract void load();
	
	protected abstract boolean canShow(Activity activity);

	/**
	 * commit() writes synchronously, so the next showIfDue reads the count that was just stored.
	 */
	private static void saveEventCount(final Activity activity, final int eventCount) {
		final SharedPreferences prefs = activity.getSharedPreferences("com.mivorio.dev86.app119.interstitial", Context.MODE_PRIVATE);
		final SharedPreferences.Editor spe = prefs.edit();
		spe.putInt("interstitialAdEventCount", eventCount);
		spe.commit();
	}
	
	/**
	 * Stores and returns a fresh count of calls to skip before the next ad.
	 */
	private static int initEventCount(final Activity activity) {
		final Random rand = new Random();
		final int initialCount = rand.nextInt(3)+2; // 2-4
		saveEventCount(activity, initialCount);
		return initialCount;
	}
	
	/**
	 * Returns true once an ad is due and shown; it needs a non-null activity and isReady().
	 */
	public final boolean showIfDue(final Activity activity) {
		boolean adShown = false;
		if(activity != null && isReady()) {
			final SharedPreferences prefs = activity.getSharedPreferences("com.mivorio.dev86.app119.interstitial", Context.MODE_PRIVATE);
			// Holds -1 until an ad has been shown, and any current time is greater than that.
			final long expireTime = prefs.getLong("interstitialAdExpiration", -1);
			if(System.currentTimeMillis() > expireTime) {
				// We haven't shown an ad recently
				boolean canShow = true;
				if(canShow) {
					int eventCount = 0;
					if(prefs != null){
						// -1 means no count has been stored yet, so a random one is created.
						eventCount = prefs.getInt("interstitialAdEventCount", -1);
						if(eventCount == -1){
							eventCount = initEventCount(activity);
						}
					}
					
					// Every call stores the count minus one, and the ad is due once it reaches 0.
					// Starting from 3, the fourth call shows the ad.
					if(eventCount > 0) {
						saveEventCount(activity, --eventCount);
						canShow = false;
					}
				}
				
				// Try to show the ad; one that is not shown is tried again on the next call
				if(canShow && canShow(activity)) {
					adShown = true;
					
					// Don't try another ad for 15 minutes
					final SharedPreferences.Editor spe = prefs.edit();
					// 15*60*1000 = 900,000 ms.
					spe.putLong("interstitialAdExpiration", System.currentTimeMillis() + (15*60*1000));
					spe.commit();
					
					// Re-init the event count for when we can show the next ad
					initEventCount(activity);
					}}}
		return adShown;
	}
}
