package com.ellelia.jtest.common.api;

/**
 * History of the testing sessions of a context.
 */
public interface ITestingSessionHistory {
}
