package com.ellelia.jtest.common.unittests;

import com.ellelia.jtest.common.api.IMethodChecker;

/*package*/ interface ITestMethodTypeChecker {
	/**
	 *
	 * @param aMethod - testCase
	 * @return method without redundant chars.
	 */
	String fixName(String aMethod);


	/**
	 * Check if the given method corresponds to the given test method type.
	 * @param aMethodName
	 *      the name of the method to check
	 * @param aTestCaseName
	 *      the test class name under trace
	 * @param aTestMethodPostfixes
	 *          String array containing the test methods postfixes
	 * @return
	 *      if the given method is of test method type
	 */
	boolean checkMethodType(String aMethodName, String aTestCaseName, String[] aTestMethodPostfixes, final IMethodChecker aChecker, String[] aAnnotations);

}
