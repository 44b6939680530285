/*
 * Its only value, NONE, is what pages pass to attach.
 */
package com.mivorio.dev86.app119;

/**
 * Where a page places its banner; NONE places none.
 */
public enum AdPosition {
	NONE
}
