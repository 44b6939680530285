/*
 * Global ad state: an enabled check fixed at false, plus two public static counters.
 */
package com.mivorio.dev86.app119;

public final class AdState {
	public static boolean isEnabled() {
		return false;
	}
	
	public static int interstitialCount = 0;
	public static int bannerCount = 0;
}
