/*
 * Lists the kinds of events reported during a test run, including class-level counterparts of some
 * test events.
 */
package com.ellelia.jtest.common.basic.unittests;

public enum TestEventKind {
	START_TEST,
	START_TEST_PLAN,
	FINISH_TEST_PLAN,
	FINISH_TEST,
	SKIPPED_TEST,
	DYNAMIC_TEST_REGISTERED,
	ASSUMPTION_FAILURE_TEST,
	FAILURE_TEST,
	IGNORED_TEST,
	CHILD,

	CLASS_SOURCE_START,
	CLASS_SOURCE_FINISH,
	CLASS_SOURCE_FAILURE,
	CLASS_SOURCE_SKIPPED,
	;

	/**
	 * Maps START_TEST, FINISH_TEST, SKIPPED_TEST and FAILURE_TEST to their CLASS_SOURCE forms; any
	 * other kind, such as IGNORED_TEST, comes back unchanged.
	 */
	public static TestEventKind getClassEventBasedOn(TestEventKind kind) {
		switch(kind) {
		case START_TEST:
			return CLASS_SOURCE_START;
		case FINISH_TEST:
			return CLASS_SOURCE_FINISH;
		case SKIPPED_TEST:
			return CLASS_SOURCE_SKIPPED;
		case FAILURE_TEST:
			return CLASS_SOURCE_FAILURE;
		default:
			return kind;
		}
	}
}
