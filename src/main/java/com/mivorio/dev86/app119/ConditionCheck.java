/*
 * Interface with a single boolean check method, usable as a lambda target.
 */
package com.mivorio.dev86.app119;

public interface ConditionCheck {
	boolean check();
}
