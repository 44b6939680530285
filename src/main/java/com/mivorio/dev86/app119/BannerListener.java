/*
 * Banner-specific subtype of AdListenerBase that declares no members of its own.
 */
package com.mivorio.dev86.app119;

public interface BannerListener extends AdListenerBase {
}
