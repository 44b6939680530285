/*
 * Adapts a ShareActionProvider to ShareSource, reporting a share intent only when the provider's
 * condition is set and its check passes.
 */
package com.mivorio.dev86.app119;

final class ShareProviderListener implements ShareSource {
	final ShareActionProvider provider;
	
	ShareProviderListener(final ShareActionProvider provider) {
		this.provider = provider;
	}

	@Override
	public final boolean hasShareIntent() {
		return provider.shareCondition!=null ? provider.shareCondition.check() : false;
	}
}
