package com.ellelia.jtest.common.globs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class AntPathMatcherHelper implements IMatcher {

  private static final IMatcher _DISABLED_MATCHER = new IMatcher() {

    public MatchType match(String path) {
      return MatchType.None;
    }
  };

  private final AntPathMatcher                _matcher;
  private final Map<String, MatchType>        _patternTypes            = new HashMap<>();
  private final List<String>                  _patterns                = new LinkedList<>();
  private final Set<String>                   _includeFastMatching     = new HashSet<>();
  private final Set<String>                   _excludeFastMatching     = new HashSet<>();

  /**
   * With no includes, every path gets None, and excludes are ignored.
   */
  public static IMatcher instance(List<String> includes, List<String> excludes) {
    if (includes != null && !includes.isEmpty()) {
      return new AntPathMatcherHelper(includes, excludes);
    } else {
      return _DISABLED_MATCHER;
    }
  }

  private AntPathMatcherHelper(List<String> includes, List<String> excludes) {
    _matcher = new AntPathMatcher("/");
    // A null list counts as empty. Blank patterns are dropped, and the rest are kept untrimmed.
    init(removeEmptyPatterns(includes), removeEmptyPatterns(excludes));
  }

  private void init(List<String> includes, List<String> excludes) {
    // Double-asterisk patterns pass this check but still go to the ordered list below; only simple
    // package patterns move into the fast sets.
    boolean fastMatchingPossible = isFastMatchingPossible(includes, excludes);
    initPatterns(includes, MatchType.Include, fastMatchingPossible);
    initPatterns(excludes, MatchType.Exclude, fastMatchingPossible);
  }

  private List<String> removeEmptyPatterns(List<String> patterns) {
    if (patterns == null) {
      return new ArrayList<>();
    }
    List<String> result = new ArrayList<>(patterns.size());
    for (String pattern : patterns) {
      if (!StringUtils.isEmpty(pattern.trim())) {
        result.add(pattern);
      }
    }
    return result;
  }

  protected boolean isFastMatchingEnabled() {
    if (!_includeFastMatching.isEmpty() || !_excludeFastMatching.isEmpty()) {
      return true;
    } else {
      return false;
    }
  }

  public MatchType match(String path) {
    String packagePath = extractPackage(path);
    // Excludes are checked before includes, so a package listed in both is excluded.
    if (_excludeFastMatching.contains(packagePath)) {
      return MatchType.Exclude;
    }
    if (_includeFastMatching.contains(packagePath)) {
      return MatchType.Include;
    }

    // The order depends on the path, so the list is re-sorted on every call; the first pattern in
    // that order that matches decides the result.
    Comparator<String> patternComparator = _matcher.getPatternComparator(path);
    Collections.sort(_patterns, patternComparator);
    for (String pattern : _patterns) {
      if (_matcher.match(pattern, path)) {
        return _patternTypes.get(pattern);
      }
    }
    return MatchType.None;
  }

  private void initPatterns(List<String> patterns, MatchType type, boolean fastMatching) {
    if (patterns == null) {
      return;
    }
    for (String pattern : patterns) {
      if (fastMatching && isSimplePackagePattern(pattern)) {
        // store the package prefix without the trailing asterisk
        if (type == MatchType.Include) {
          _includeFastMatching.add(pattern.substring(0, pattern.length() - 1));
        } else {
          _excludeFastMatching.add(pattern.substring(0, pattern.length() - 1));
        }
      } else {
        _patternTypes.put(pattern, type);
        _patterns.add(pattern);
      }
    }
  }

  /**
   * Fast matching is possible only if every include and exclude pattern is either a simple
   * package pattern or a double asterisk pattern.
   */
  private boolean isFastMatchingPossible(List<String> includes, List<String> excludes) {
    if (isFastMatchingPossible(includes) && isFastMatchingPossible(excludes)) {
      return true;
    } else {
      return false;
    }
  }

  private boolean isFastMatchingPossible(List<String> patterns) {
    for (String pattern : patterns) {
      if (!isSimplePackagePattern(pattern) && !isDoubleAsterisk(pattern)) {
        return false;
      }
    }
    return true;
  }

  private String extractPackage(String path) {
    int slashIndex = path.lastIndexOf('/');
    // "java/lang/String.class" gives "java/lang/", the same form as the stored prefixes, so only
    // classes directly in that package hit the fast sets, not subpackages.
    if (path.endsWith(".class") && (slashIndex >= 0)) {
      // know it's a package
      return path.substring(0, slashIndex + 1);
    }
    // ant takes care of all for us
    return path;
  }

  /**
   * Simple package pattern is only this: "java\/lang\/*" (without slash symbols) 
   * but not this: "java\/*\/lang\/*"
   */
  private static boolean isSimplePackagePattern(String pattern) {
    // A lone "*" is never a package pattern.
    if (pattern.length() <= 1) {
      return false;
    }
    int indexOfAsterisk = pattern.indexOf('*');

    // Note: asterisk have to be on end of expression :)
    if (indexOfAsterisk == (pattern.length() - 1) && pattern.endsWith("/*")) {
      return true;
    }

    return false;
  }

  /**
   * Accepts a pattern consisting of two asterisks only, or a pattern ending with a slash
   * followed by two asterisks and containing no other asterisk.
   */
  private static boolean isDoubleAsterisk(String pattern) {
    if (pattern.length() == 2 && pattern.endsWith("**")) {
      return true;
    }
    if (pattern.length() > 2) {
      int indexOfAsterisk = pattern.indexOf('*');
      if (indexOfAsterisk == (pattern.length() - 2) && pattern.endsWith("/**")) {
        return true;
      }
    }
    return false;
  }

}
