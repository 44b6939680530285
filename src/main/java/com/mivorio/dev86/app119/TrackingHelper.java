/*
 * Logs one line per page view, with the page's class name and the current URL of its webView1, so
 * it must run after that view has started loading.
 */
package com.mivorio.dev86.app119;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

/**
 * Records page views in the log, the stand-in for an analytics service.
 */
public final class TrackingHelper {

	public static void init(final Activity activity) {
		final WebView webView = (WebView) activity.findViewById(R.id.webView1);
		Log.i("TrackingHelper", "page view: " + activity.getLocalClassName() + " " + webView.getUrl());
	}
}
