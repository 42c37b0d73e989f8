/*
 * Empty implementation of ITestingSessionHistory, which declares no methods.
 */
package com.ellelia.jtest.common;

import com.ellelia.jtest.common.api.ITestingSessionHistory;

public class TestingSessionHistory implements ITestingSessionHistory {
}
