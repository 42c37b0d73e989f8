/*
 * Classifies a test method name into an ETestType and memoizes the result in one static cache
 * shared by all callers. A lookup keys on project name, test case name and method name. On a miss,
 * it strips the input part from the name, fetches the method's annotations once through the
 * checker, and asks each valid type in enum declaration order to match. It returns the first
 * match, or UNKNOWN when none matches. The cache can be cleared whole or for chosen projects.
 */
package com.ellelia.jtest.common.unittests;

import com.ellelia.jtest.common.api.IMethodChecker;
import com.ellelia.jtest.common.basic.function.Function;
import com.ellelia.xtest.common.text.StringUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TestMethodClassifier {

	/**
	 * 1000 is only the map's initial capacity; entries are never evicted except by the cleanup
	 * methods.
	 */
	private static TestMethodTypeCache _CACHE  = new TestMethodTypeCache(1000);

	public static ETestType getTestMethodType(String aMethodName,
			String aTestedMethodName,
			IMethodChecker aChecker,
			Function<ETestType, String[]> aTestMethodPostfixes)
	{
		return _CACHE.get(aChecker, aMethodName, aTestedMethodName, aTestMethodPostfixes);
	}

	private static ETestType computeTestMethodType(String aMethodName,
		String aTestedMethodName,
		IMethodChecker aChecker,
		Function<ETestType, String[]> aTestMethodPostfixes)
	{
		// Annotations are looked up by the bare name, e.g. "test[1]" becomes "test".
		String methodWithoutInputPart = TestNameExtractor.extractMethodName(aMethodName);
		final String[] annotations = computeAnnotations(methodWithoutInputPart, aTestedMethodName, aChecker);
		// EnumSet iterates in declaration order, so COMMON_JUNIT5 is tried before COMMON_JUNIT4;
		// when several types match, this order decides the result.
		for (ETestType candidate : ETestType.getAllValidMethodTypes()) {
			// The full name, brackets included, is passed on, together with the postfixes the
			// caller's function picks for this candidate.
			if (candidate.checkMethodType(aMethodName, aTestedMethodName, aTestMethodPostfixes.apply(candidate), aChecker, annotations)) {
				return candidate;
			}
		}

		return ETestType.UNKNOWN;
	}

	private static String[] computeAnnotations(
		final String aMethodName,
		final String aTestCaseName,
		IMethodChecker aChecker)
	{
		// With no checker the annotation list is empty; every valid type requires an annotation,
		// so the result is then always UNKNOWN.
		if (aChecker == null) {
			return new String[0];
		}
		final Set<String> annotations = aChecker.getAnnotationsForMethod(aTestCaseName, aMethodName);
		return annotations.toArray(new String[annotations.size()]);
	}

	public static void cleanCache(){
		_CACHE.cleanup();
	}

	public static void cleanCacheForProject(Set<String> aProjectNames){ _CACHE.cleanup(aProjectNames); }

	/**
	 * Caches computed test method types, keyed by project name, test case name and method name.
	 */
	private static class TestMethodTypeCache {
			private final Map<String, ETestType> _testMethodTypeCache;

			public TestMethodTypeCache(int aInitialCapacity) {
				_testMethodTypeCache = new ConcurrentHashMap<String, ETestType>(aInitialCapacity);
			}

			/**
			 * Synchronizing makes check, compute and store one step, so each key is computed once,
			 * at the cost of serializing all lookups.
			 */
			synchronized ETestType get(IMethodChecker aChecker,
					String aMethodName,
					String aTestedMethodName,
					Function<ETestType, String[]> aTestMethodPostfixes) {

				// A null checker gives an empty project name, producing keys such as
				// "#MyTest#test[1]".
				final String projectName = (aChecker == null) ? "" : aChecker.getProjectName();
				final String keyForChecker = StringUtil.join("#", new String[]{projectName, aTestedMethodName, aMethodName});

				if (_testMethodTypeCache.containsKey(keyForChecker)) {
					return _testMethodTypeCache.get(keyForChecker);
				}

				ETestType computedTestMethodType = computeTestMethodType(aMethodName, aTestedMethodName, aChecker, aTestMethodPostfixes);
				_testMethodTypeCache.put(keyForChecker, computedTestMethodType);
				return computedTestMethodType;
			}

			void cleanup(){
				_testMethodTypeCache.clear();
			}

			void cleanup(Set<String> aProjectNames){
				final ArrayList<String> keysToRemove = new ArrayList<String>();
				for(String projectKey: _testMethodTypeCache.keySet()){
					for(String projectName : aProjectNames){
						// Keys are matched by prefix: key "proj#MyTest#test" is removed for
						// project "proj", and an empty project name matches every key.
						if(projectKey.startsWith(projectName)){
							keysToRemove.add(projectKey);
						}
					}
				}
				// Removal happens after the scan so the key set is not changed while it is being
				// iterated.
				_testMethodTypeCache.keySet().removeAll(keysToRemove);
			}
		}
}
