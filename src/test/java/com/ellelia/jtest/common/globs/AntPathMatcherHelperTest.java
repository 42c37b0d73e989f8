/*
 * Checks that AntPathMatcherHelper.instance builds an IMatcher from include and exclude pattern
 * lists, and that match answers Include, Exclude or None for a class path.
 */
package com.ellelia.jtest.common.globs;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AntPathMatcherHelperTest {

  @Test
  public void packagePatternsMatchTheClassesDirectlyInThePackage() {
    IMatcher matcher = AntPathMatcherHelper.instance(Arrays.asList("com/a/*", "**"), Arrays.asList("com/a/gen/*"));

    assertEquals(MatchType.Include, matcher.match("com/a/Foo.class"));
    assertEquals(MatchType.Exclude, matcher.match("com/a/gen/Bar.class"));
    // Only ** covers org/Other.class, so it is included.
    assertEquals(MatchType.Include, matcher.match("org/Other.class"));
  }

  @Test
  public void theMostSpecificAntPatternDecides() {
    IMatcher matcher = AntPathMatcherHelper.instance(Arrays.asList("com/**"), Arrays.asList("com/a/*Test.class"));

    assertEquals(MatchType.Include, matcher.match("com/a/Foo.class"));
    assertEquals(MatchType.Exclude, matcher.match("com/a/FooTest.class"));
    // No pattern covers org at all, so the answer is None, not Exclude.
    assertEquals(MatchType.None, matcher.match("org/Foo.class"));
    // With an empty include list, even an exclude of ** answers None rather than Exclude.
    assertEquals(MatchType.None, AntPathMatcherHelper.instance(Collections.<String>emptyList(), Arrays.asList("**")).match("com/Foo.class"));
  }

  @Test
  public void includesWithoutExcludesMatch() {
    // The include list carries a blank entry, and null is passed for the excludes. Neither one
    // stops the remaining pattern from matching.
    IMatcher matcher = AntPathMatcherHelper.instance(Arrays.asList("com/a/*", " "), null);

    assertEquals(MatchType.Include, matcher.match("com/a/Foo.class"));
    assertEquals(MatchType.None, matcher.match("org/Foo.class"));
  }
}
