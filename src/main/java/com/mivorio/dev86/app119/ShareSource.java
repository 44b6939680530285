/*
 * One-method contract: implementers report whether a share intent is present.
 */
package com.mivorio.dev86.app119;

/**
 * Tells whether there is something to share.
 */
public interface ShareSource {
	boolean hasShareIntent();
}
