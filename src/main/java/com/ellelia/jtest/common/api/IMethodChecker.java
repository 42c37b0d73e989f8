package com.ellelia.jtest.common.api;

import java.util.Set;

/**
 * Answers questions about the test methods of a project; the caller of the test method
 * classifier hands it in.
 */
public interface IMethodChecker {

	Set<String> getAnnotationsForMethod(String sTestCase, String sMethod);

	String getProjectName();
}
