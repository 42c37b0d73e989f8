/*
 * Checks how test method names are classified by type and reduced to their method name. The checks
 * cover a JUnit 5 parameterized name, a plain JUnit 4 name, a JUnitParams display name, and
 * classification without an annotation checker.
 */
package com.ellelia.jtest.common.unittests;

import static org.junit.Assert.assertEquals;

import com.ellelia.jtest.common.api.IMethodChecker;
import com.ellelia.jtest.common.basic.function.Function;
import com.ellelia.jtest.controller.api.analyzers.IIDCreatorService;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;

public class TestNameExtractorTest {

  /**
   * Passes each test type's postfixes for build systems to the classifier and the extractor, which
   * take them as a function.
   */
  private static final Function<ETestType, String[]> _POSTFIXES = new Function<ETestType, String[]>() {
    public String[] apply(ETestType type) {
      return type.getTestMethodPostfixesForBuildSystems();
    }
  };

  /**
   * A checker that finds the one annotation on every method.
   */
  private static IMethodChecker annotatedWith(final String sAnnotation) {
    // The checker ignores the test case and method it is asked about, so every method carries the
    // one given annotation. The annotation also serves as the project name.
    return new IMethodChecker() {
      public Set<String> getAnnotationsForMethod(String sTestCase, String sMethod) {
        return Collections.singleton(sAnnotation);
      }

      public String getProjectName() {
        return sAnnotation;
      }
    };
  }

  @Test
  public void aParameterizedJUnit5TestGetsItsMethodName() {
    IMethodChecker checker = annotatedWith("org.junit.jupiter.params.ParameterizedTest");

    // Under ParameterizedTest, "add(int)[1]" is classified JUNIT5_PARAMETRIZED. The extractor
    // drops the parameter list and the index, which leaves "add" with type PARAMETERIZED.
    assertEquals(ETestType.JUNIT5_PARAMETRIZED, TestMethodClassifier.getTestMethodType("add(int)[1]", "a.CalcTest", checker, _POSTFIXES));
    IIDCreatorService.TestType type = new TestNameExtractor().extractMethodNameForParameterizedTest(checker, "a.CalcTest", "add(int)[1]", _POSTFIXES);
    assertEquals(IIDCreatorService.ETestType.PARAMETERIZED, type.getType());
    assertEquals("add", type.getName());
  }

  @Test
  public void aPlainJUnit4TestKeepsItsName() {
    IMethodChecker checker = annotatedWith("org.junit.Test");

    // A name with no parameter list or index, under org.junit.Test, is classified COMMON_JUNIT4.
    // The extractor keeps it unchanged with type COMMON.
    assertEquals(ETestType.COMMON_JUNIT4, TestMethodClassifier.getTestMethodType("adds", "a.CalcTest", checker, _POSTFIXES));
    IIDCreatorService.TestType type = new TestNameExtractor().extractMethodNameForParameterizedTest(checker, "a.CalcTest", "adds", _POSTFIXES);
    assertEquals(IIDCreatorService.ETestType.COMMON, type.getType());
    assertEquals("adds", type.getName());
  }

  @Test
  public void aJUnitParamsNameGivesItsMethodWhateverTheIndex() {
    // In a JUnitParams display name, the method is the text in the closing parentheses. The
    // two-digit index and the argument list before it do not change the result.
    assertEquals("testAdd", TestNameExtractor.extractMethodName("[12] 2, 3 (testAdd)"));
  }

  @Test
  public void withoutACheckerAMethodHasNoAnnotationsToMatch() {
    // A null checker finds no annotations, so even a name with an index suffix is classified
    // UNKNOWN.
    assertEquals(ETestType.UNKNOWN, TestMethodClassifier.getTestMethodType("adds[1]", "a.NoCheckerTest", null, _POSTFIXES));
  }
}
