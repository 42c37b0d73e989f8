package com.ellelia.jtest.common.unittests;

import com.ellelia.jtest.common.api.IMethodChecker;
import com.ellelia.jtest.common.basic.function.Function;
import com.ellelia.jtest.controller.api.analyzers.IIDCreatorService;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * It is tool to choose only testedMethod name from whole
 * name of method.
 *
 */
public class TestNameExtractor {

	/**
	 * Cuts the method name at the first bracket.
	 */
	private static class ExtractorForCommonFormat implements Function<String, MethodNameExtractor> {

		/**
		 * @param aMethodName
		 * {@inheritDoc}
		 */
		@Override
		public MethodNameExtractor apply(String aMethodName) {
			// A null name is marked extracted so later extractors pass it through unchanged.
			if (aMethodName == null) return new MethodNameExtractor(null, true);
			final List<String> brackets = Arrays.asList(new String[] { "{", "[", "(" });
			// The name is cut at the earliest of '{', '[' or '('. With no bracket, index becomes
			// the full length and the whole trimmed name is returned.
			int index = Integer.MAX_VALUE;
			for (String bracket : brackets) {
				final int sign = aMethodName.indexOf(bracket);
				index = sign == -1
					? index
					: Math.min(index, sign);
			}
			index = Math.min(index, aMethodName.length());
			// A name that starts with a bracket is left unextracted, so the JUnitParams extractor
			// gets it. For example, "[1] 2, 3 (testAdd)" gives "testAdd".
			if (index == 0) return new MethodNameExtractor(aMethodName.trim(), false);
			else return new MethodNameExtractor(aMethodName.substring(0, index).trim(), true);
		}
	}

	/**
	 * It verifies (and extracts if needed from) the
	 * {@value #_sJUNIT_PARAMS_1_0_4_FORMAT} format.
	 *
	 */
	private static class ExtractorForJUnitParams_1_0_4_Format implements Function<String, MethodNameExtractor> {

		/**
		 * @param aMethodName
		 * {@inheritDoc}
		 */
		@Override
		public MethodNameExtractor apply(String aMethodName) {
			if (aMethodName == null) return new MethodNameExtractor(null, true);
			final Matcher m = Pattern.compile(_sJUNIT_PARAMS_1_0_4_FORMAT).matcher(aMethodName);
			// A name that does not match is returned unchanged.
			if (!m.matches()) return new MethodNameExtractor(aMethodName, false);
			else return new MethodNameExtractor(m.group(1), true);
		}


		private static final String _sJUNIT_PARAMS_1_0_4_FORMAT = "\\[\\d+\\] .* \\((\\w+)\\)";
	}

	/**
	 * Returns clean method names for parameterized tests
	 */
	public IIDCreatorService.TestType extractMethodNameForParameterizedTest(final IMethodChecker aChecker, final String aTestCaseName, final String aMethodName, Function<ETestType, String[]> aTestMethodPostfixes) {
		final ETestType methodType = TestMethodClassifier.getTestMethodType(aMethodName, aTestCaseName, aChecker, aTestMethodPostfixes);

		IIDCreatorService.ETestType testType;
		String printName = aMethodName;
		// Only parameterized types get the shortened name. Other types keep the full method name.
		if (methodType.isParametrizedTest()) {
			testType = IIDCreatorService.ETestType.PARAMETERIZED;
			printName = extractMethodName(aMethodName);
		} else {
			testType = IIDCreatorService.ETestType.COMMON;
		}

		return new IIDCreatorService.TestType(testType, printName);
	}

	public static String extractMethodName(String aMethodName) {
		// Extractors run in this order, and once one marks the name extracted, the later ones are
		// skipped.
		return new MethodNameExtractor(aMethodName)
			.tryToExtract(new ExtractorForCommonFormat())
			.tryToExtract(new ExtractorForJUnitParams_1_0_4_Format())
			.get();
	}

	private static class MethodNameExtractor {
		private MethodNameExtractor(String aMethodName, boolean aHasBeenExtracted) {
			sMethodName = aMethodName;
			hasBeenExtracted = aHasBeenExtracted;
		}

		private MethodNameExtractor(String aMethodName) {
			sMethodName = aMethodName;
			hasBeenExtracted = false;
		}

		/**
		 * Function analyze {@link #hasBeenExtracted} parameter
		 * and if it true then return {@code this}. In other case
		 * checks if {@code aMethodName} is matched to format and
		 * returns {@link MethodNameExtractor} which is returned
		 * by {@code aSpecificMethodNameExtractor} after its {@link Function#apply(Object)}.
		 *
		 * @param aSpecificMethodNameExtractor {@link MethodNameExtractor} for specific kind of method name format
		 * @return {@link MethodNameExtractor}
		 */
		private MethodNameExtractor tryToExtract(Function<String, MethodNameExtractor> aSpecificMethodNameExtractor) {
			// The first extractor that succeeds fixes the result for the rest of the chain.
			if (hasBeenExtracted) return this;
			else return aSpecificMethodNameExtractor.apply(sMethodName);
		}

		private String get() {
			return this.sMethodName;
		}


		private final String sMethodName;
		private final boolean hasBeenExtracted;

	}
}
