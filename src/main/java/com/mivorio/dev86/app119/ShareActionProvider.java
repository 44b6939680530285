/*
 * Holds one field, the ConditionCheck that decides whether sharing is offered.
 */
package com.mivorio.dev86.app119;

/**
 * A share action, offered while its shareCondition holds.
 */
final class ShareActionProvider {
	ConditionCheck shareCondition;
}
