/*
 * Mirrors the WebView's load state into Html121, so the refresh item's progress view is visible
 * exactly while a page loads.
 */
package com.mivorio.dev86.app119;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the refresh item's progress view while a page of Html121 loads.
 */
final class Html121WebClient extends WebViewClient {
	final Html121 page;

	Html121WebClient(Html121 page) {
		this.page = page;
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		// The flag lets a menu created during the load show the progress too.
		page.progressVisible = true;
		page.showProgress();
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		page.progressVisible = false;
		// Clearing progressVisible first means a menu created afterwards starts without the
		// progress view.
		page.hideProgress();
	}
}
