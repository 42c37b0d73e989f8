package com.ellelia.jtest.common.unittests;

import com.ellelia.jtest.common.api.IMethodChecker;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Each constant has two arrays of bracket patterns for test method names: one for build systems
 * and one for runtime coverage. Each constant also has its own rule, based on annotations, for
 * recognizing a method.
 */
public enum ETestType implements ITestMethodTypeChecker {
	COMMON_JUNIT5(new String[]{"()", ""}, new String[]{"()"} ) {
		@Override
		public String fixName(String aMethod) {
			// Adds "()" only when the name has no parenthesis at all, e.g. "test" becomes
			// "test()".
			if (!(aMethod.contains("(") || aMethod.contains(")"))) {
				aMethod = aMethod + "()";
			}
			return aMethod;
		}

		@Override
		public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aExpectedPostfixes, final IMethodChecker aChecker, String[] aAnnotations) {
			if (_TEST_METHOD_TYPE_CHECKER.checkMethodType(aMethodName, aTestedMethodName, aExpectedPostfixes, aChecker, aAnnotations)
					&& isAnnotated(aAnnotations,"org.junit.jupiter.api.Test")) {
				return true;
			}
			return false;
		}
	},
	COMMON_JUNIT4(new String[]{""}, new String[]{""}) {
		@Override
		public String fixName(String aMethod) {
			return _TEST_METHOD_TYPE_CHECKER.fixName(aMethod);
		}

		@Override
		public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aExpectedPostfixes, final IMethodChecker aChecker, String[] aAnnotations) {
			if(_TEST_METHOD_TYPE_CHECKER.checkMethodType(aMethodName, aTestedMethodName, aExpectedPostfixes, aChecker, aAnnotations)
					&& isAnnotated(aAnnotations,"org.junit.Test")) {
				return true;
			}
			return false;
		}
	},
	JUNIT4_PARAMETRIZED(new String[]{"[]"}, new String[]{"[]"}) {
		@Override
		public String fixName(String aMethod) {
			return _TEST_METHOD_TYPE_CHECKER.fixName(aMethod);
		}

		@Override
		public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aExpectedPostfixes, final IMethodChecker aChecker, String[] aAnnotations) {
			if (_TEST_METHOD_TYPE_CHECKER.checkMethodType(aMethodName, aTestedMethodName, aExpectedPostfixes, aChecker, aAnnotations)
					&& isAnnotated(aAnnotations,"org.junit.Test")) {
				return true;
			}
			return false;
		}
	},
	JUNIT_PARAMS(new String[]{"{}[]", "()[]"}, new String[]{"()[]"}) {
		@Override
		public String fixName(String aMethod) {
			// Braces become parentheses, e.g. "m{a}[1]" becomes "m(a)[1]".
			return aMethod.replace('{', '(').replace('}', ')');
		}

		@Override
		public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aExpectedPostfixes, final IMethodChecker aChecker, String[] aAnnotations) {
			if(_TEST_METHOD_TYPE_CHECKER.checkMethodType(aMethodName, aTestedMethodName, aExpectedPostfixes, aChecker, aAnnotations)
					&& isAnnotated(aAnnotations,"junitparams.Parameters")) {
				return true;
			}
			return false;
		}
	},
	JUNIT_PARAMS_1_0_4(new String[]{"[]()"}, new String[]{"[]()"}) {
		@Override
		public String fixName(String aMethod) {
			return _TEST_METHOD_TYPE_CHECKER.fixName(aMethod);
		}

		@Override
		public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aExpectedPostfixes, final IMethodChecker aChecker, String[] aAnnotations) {
			if(_TEST_METHOD_TYPE_CHECKER.checkMethodType(aMethodName, aTestedMethodName, aExpectedPostfixes, aChecker, aAnnotations)
					&& isAnnotated(aAnnotations,"junitparams.Parameters")) {
				return true;
			}
			return false;
		}
	},
	JUNIT5_PARAMETRIZED(new String[]{"{}[]", "()[]"}, new String[]{"()[]"}) {
		@Override
		public String fixName(String aMethod) {
			return aMethod.replace('{', '(').replace('}', ')');
		}

		@Override
		public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aExpectedPostfixes, final IMethodChecker aChecker, String[] aAnnotations) {
			// This type, like REPEATED, TEMPLATE and DYNAMIC, is decided only by its annotation.
			// The name and the postfixes are ignored.
			return isAnnotated(aAnnotations, "org.junit.jupiter.params.ParameterizedTest");
		}
	},
	WITH_INJECTED_ARGUMENTS(new String[]{"{}", "()"}, new String[]{"()"}) {
		@Override
		public String fixName(String aMethod) {
			return aMethod.replace('{', '(').replace('}', ')');
		}

		@Override
		public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aExpectedPostfixes, final IMethodChecker aChecker, String[] aAnnotations){
			if(_TEST_METHOD_TYPE_CHECKER.checkMethodType(aMethodName, aTestedMethodName, aExpectedPostfixes, aChecker, aAnnotations)
					&& isAnnotated(aAnnotations,"org.junit.jupiter.api.Test")) {
				return true;
			}
			return false;
		}
	},
	REPEATED(new String[]{"{}[]", "()[]", "[]"}, new String[]{"()[]"}) {
		@Override
		public String fixName(String aMethod) {
			// A name with both braces has them turned into parentheses. A name without any
			// parenthesis gets "()" before its last '[', e.g. "rep[2]" becomes "rep()[2]". That
			// second branch needs a '[' in the name. Any other name is returned unchanged.
			if (!(aMethod.contains("{") && aMethod.contains("}"))) {
				if (!(aMethod.contains("(") || aMethod.contains(")"))) {
					int idx = aMethod.lastIndexOf('[');
					aMethod = aMethod.substring(0, idx) + "()" + aMethod.substring(idx);
				} else {
					return aMethod;
				}
			} else {
				aMethod = aMethod.replace('{', '(').replace('}', ')');
			}
			return aMethod;
		}

		@Override
		public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aExpectedPostfixes, final IMethodChecker aChecker, String[] aAnnotations){
			return isAnnotated(aAnnotations, "org.junit.jupiter.api.RepeatedTest");
		}
	},
	TEMPLATE(new String[]{"{}[]", "()[]"}, new String[]{"()[]"}) {
		@Override
		public String fixName(String aMethod) {
			return aMethod.replace('{', '(').replace('}', ')');
		}

		@Override
		public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aExpectedPostfixes, final IMethodChecker aChecker, String[] aAnnotations){
			return isAnnotated(aAnnotations, "org.junit.jupiter.api.TestTemplate");
		}
	},
	DYNAMIC(new String[]{"()[]", "[]"}, new String[]{"()[]"}) {
		@Override
		public String fixName(String aMethod) {
			//METODY DYNAMICZNE: "src.test.java.addressbook.AddressBookTest#allDynamicTest()[3]"
			int idx = aMethod.lastIndexOf('[');
			// "()" is inserted before the last '[' unless the name already contains "()", e.g.
			// "allDynamicTest[3]" becomes "allDynamicTest()[3]". Here too the name must contain a
			// '['.
			if (!aMethod.contains("()")) {
				aMethod = aMethod.substring(0, idx) + "()" + aMethod.substring(idx);
			}
			return aMethod;
		}

		@Override
		public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aExpectedPostfixes, final IMethodChecker aChecker, String[] aAnnotations){
			return isAnnotated(aAnnotations, "org.junit.jupiter.api.TestFactory");
		}
	},

	/**
	 * Add `new` test method type here
	 */
	UNKNOWN() {
		@Override
		public String fixName(String aMethod) {
			return _TEST_METHOD_TYPE_CHECKER.fixName(aMethod);
		}

		@Override
		public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aExpectedPostfixes, final IMethodChecker aChecker, String[] aAnnotations) {
			return _TEST_METHOD_TYPE_CHECKER.checkMethodType(aMethodName, aTestedMethodName, aExpectedPostfixes, aChecker, aAnnotations);
		}
	};

	private ETestType(String[] aNameEnds, String[] aNameEndsLibCoverage) {
		_sTestMethodPostfixesForBuildSystems = aNameEnds;
		_sTestMethodPostfixesForRuntimeCoverage = aNameEndsLibCoverage;
	}

	/**
	 * Used only by UNKNOWN, which therefore has no postfixes of its own.
	 */
	private ETestType() {
		this(new String[]{}, new String[]{});
	}

	private final String[] _sTestMethodPostfixesForBuildSystems;
	private final String[] _sTestMethodPostfixesForRuntimeCoverage;
	/**
	 * One shared checker with no per-call state, used by every constant.
	 */
	private static final ITestMethodTypeChecker _TEST_METHOD_TYPE_CHECKER=new TestMethodTypeChecker();


	/**
	 * @return
	 * Array of postfixes to identify test methods for build systems like Gradle/Maven
	 * These are used to detect methods in test classes which are target of test execution
	 * Methods to be executed on target builder system could be different from
	 * methods annotated in order to get coverage on library level
	 */
	public String[] getTestMethodPostfixesForBuildSystems() {
		// The array is returned as is. Writing to it changes the postfixes of this constant for
		// every caller.
		return _sTestMethodPostfixesForBuildSystems;
	}

	/**
	 * @return
	 * Array of postfixes to identify test methods for runtime coverage
	 * These are used to detect methods in test classes which are tested
	 * Methods to be executed on target builder system could be different from
	 * methods annotated in order to get coverage on library level
	 */
	public String[] getTestMethodPostfixesForRuntimeCoverage() {
		return _sTestMethodPostfixesForRuntimeCoverage;
	}

	public boolean isParametrizedTest() {
		return EnumSet.of(JUNIT4_PARAMETRIZED, JUNIT_PARAMS, JUNIT_PARAMS_1_0_4,
			JUNIT5_PARAMETRIZED, REPEATED, DYNAMIC, TEMPLATE).contains(this);
	}

	/**
	 * For the sake of performance we do not want to ask Checker for the annotations used by the method multiple times,
	 * so the idea is to calculate all annotations used by the method at once and reuse this data while calling {@link ETestType#checkMethodType(String, String, String[], IMethodChecker, String[])}.
	 *
	 * @param aAnnotations all annotations used by the tested method (extracted from Class file)
	 * @param aAnnotationNames names of annotations we want to be associated with the tested method
	 */
	protected boolean isAnnotated (String[] aAnnotations, String... aAnnotationNames) {
		// Null for either argument gives false. Every requested name must be present, so an empty
		// list of names gives true.
		if (aAnnotations == null || aAnnotationNames == null) {
			return false;
		}
		final Set<String> classAnnotations = new HashSet<>(Arrays.asList(aAnnotations));
		for (final String checkedAnnotationName : aAnnotationNames) {
			if(!classAnnotations.contains(checkedAnnotationName)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Tests understood by Jtest
	 */
	static Set<ETestType> getAllValidMethodTypes() {
		// EnumSet iterates in declaration order, and the classifier takes the first type that
		// matches. Reordering the constants can therefore change which type a method gets.
		return EnumSet.complementOf(EnumSet.of(UNKNOWN));
	}
}
