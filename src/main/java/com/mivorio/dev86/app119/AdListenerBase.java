package com.mivorio.dev86.app119;

/**
 * The base of the ads' listeners.
 */
public interface AdListenerBase {
}
