/*
 * Final class with no members, so it holds no state or behavior.
 */
package com.mivorio.dev86.app119;

public final class EmptyHolder {
}
