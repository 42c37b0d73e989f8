package com.ellelia.jtest.common.basic.unittests;

/**
 * How a test failed: an assertion did not hold, or an unexpected error was thrown.
 */
public enum FailureState {
	FAILURE, ERROR
}
