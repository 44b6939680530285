/*
 * Logs a named session through static state that every page shares. startSession records the name
 * and the start time, and endSession logs the milliseconds since that start. The two calls must
 * therefore come in pairs, start first.
 */
package com.mivorio.dev86.app119;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Tracks page sessions. No analytics service is linked: the log stands in for one.
 */
public final class PageTracker {
	private static final String TAG = "PageTracker";

	static Context context;
	static String sessionName;
	static long sessionStart;

	public static void init(final Context pageContext) {
		// The application context is kept, never the page, so the static field outlives no
		// activity.
		context = pageContext.getApplicationContext();
	}

	public static void startSession(final Activity activity, final String name) {
		sessionName = name;
		sessionStart = System.currentTimeMillis();
		// For example, a start at 1000 and an end at 4500 log "ended after 3500 ms".
		Log.i(TAG, "session \"" + name + "\" started at " + sessionStart + " in " + activity.getLocalClassName());
	}

	public static void endSession(final Activity activity) {
		Log.i(TAG, "session \"" + sessionName + "\" ended after " + (System.currentTimeMillis() - sessionStart) + " ms in " + activity.getLocalClassName());
	}
}
