// Stand-in for the Mechanical Turk SDK's assignment states.
package com.amazonaws.mturk.requester;

public enum AssignmentStatus
{
	/**
	 * Lacks the SDK's Rejected state.
	 */
	Submitted, Approved
}
