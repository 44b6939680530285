package com.mivorio.dev86.app119;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class PlainWebChromeClient extends WebChromeClient
{
	final Html1460 page;
	
	PlainWebChromeClient(Html1460 page)
	{
		this.page=page;
	}

	/**
	 * Grants twice the estimated size, so an estimate of 5,000,000 bytes gets a quota of
	 * 10,000,000 bytes.
	 */
	public final void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long currentQuota, final long estimatedSize, final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(estimatedSize*2);
	}

	public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		// Allows the origin only while geolocation is enabled, else denies it, and passes retain=false,
		// so the answer is not kept for later requests.
		callback.invoke(origin, page.geolocationEnabled, false);
	}
}
