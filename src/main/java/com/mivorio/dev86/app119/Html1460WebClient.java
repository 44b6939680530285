/*
 * Mirrors the WebView's load state into Html1460, so the refresh item's progress view is visible
 * exactly while a page loads.
 */
package com.mivorio.dev86.app119;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the refresh item's progress view while a page of Html1460 loads.
 */
final class Html1460WebClient extends WebViewClient {
	final Html1460 page;

	Html1460WebClient(Html1460 page) {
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
