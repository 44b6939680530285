/*
 * Holds two package-private static counters shared across the package, both starting at zero.
 */
package com.mivorio.dev86.app119;

public final class CounterHolder  {
	static int clickCount;
	static int shownCount;
}
