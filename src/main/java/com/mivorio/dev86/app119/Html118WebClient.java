/*
 * Mirrors the WebView's load state into Html118, so the refresh item's progress view is visible
 * exactly while a page loads.
 */
package com.mivorio.dev86.app119;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the refresh item's progress view while a page of Html118 loads.
 */
final class Html118WebClient extends WebViewClient {
	final Html118 page;

	Html118WebClient(Html118 page) {
		this.page = page;
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		// The flag lets a menu created during the load show the progress too.
		page.showRefreshProgress = true;
		page.showRefreshProgress();
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		page.showRefreshProgress = false;
		// Clearing the flag first means a menu created afterwards starts without the progress
		// view.
		page.hideRefreshProgress();
	}
}
