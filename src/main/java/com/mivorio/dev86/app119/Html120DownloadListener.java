/*
 * Turns every download from Html120's WebView into an ACTION_VIEW intent that the page starts.
 */
package com.mivorio.dev86.app119;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download of Html120's WebView to the system as a view intent for its URL.
 */
final class Html120DownloadListener implements DownloadListener {
	final Html120 page;

	Html120DownloadListener(final Html120 page) {
		this.page = page;
	}

	@Override
	public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
		// Only the URL is passed on; user agent, disposition, MIME type and length are dropped.
		page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
