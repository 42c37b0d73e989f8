package com.ellelia.jtest.plugin;

import com.ellelia.jtest.common.util.PropertiesUtil;
import com.ellelia.jtest.plugin.api.IPluginCoverage;

import java.util.List;

/**
 * Each field overrides a "jtest.coverage.*" system property. When a field is not set, the property
 * is read on every getter call, so later property changes are seen.
 */
public class CoverageConfig implements IPluginCoverage {

  /**
   * Patterns of classes to exclude from coverage. Default is null.
   */
  protected List<String> excludes;

  /**
   * Patterns of classes to include in coverage.
   */
  protected List<String> includes;

  /**
   * List of test classes to exclude from coverage.
   */
  protected List<String> testExcludes;
  /**
   * List of test classes to include to coverage.
   */
  protected List<String> testIncludes;

  /**
   * Specifies if collecting runtime coverage should be skipped
   */
  protected Boolean skip;

  public CoverageConfig() {
  }

  public CoverageConfig(IPluginCoverage base) {
    this.excludes = JtestPluginUtil.notNull(base.getExcludes());
    this.includes = JtestPluginUtil.notNull(base.getIncludes());
    this.testExcludes = JtestPluginUtil.notNull(base.getTestExcludes());
    this.testIncludes = JtestPluginUtil.notNull(base.getTestIncludes());
    this.skip = base.isSkip();
  }

  public CoverageConfig(List<String> includes, List<String> excludes, List<String> testIncludes, List<String> testExcludes, Boolean skip) {
    this.includes = JtestPluginUtil.notNull(includes);
    this.excludes = JtestPluginUtil.notNull(excludes);
    this.testIncludes = JtestPluginUtil.notNull(testIncludes);
    this.testExcludes = JtestPluginUtil.notNull(testExcludes);
    // A null skip is kept, so isSkip() keeps falling back to the system property.
    this.skip = skip;
  }

  /**
   * Whether collecting coverage is skipped; if not set, it is read from the
   * "jtest.coverage.skip" system property.
   * 
   * @return true if coverage is skipped
   */
  public boolean isSkip() {
    // A null skip means unset, and the property decides. An explicit TRUE or FALSE always wins
    // over it.
    if (skip == null) {
      return PropertiesUtil.getBooleanProperty(System.getProperties(), "jtest.coverage.skip");
    } else {
      return skip;
    }
  }

  /**
   * Exclude classes specified by passed property if no excludes are set
   * 
   * @return list of excludes
   */
  public List<String> getExcludes() {
    // An explicit list wins. Otherwise the property's list is returned, and it is not stored in
    // this field.
    if (JtestPluginUtil.isEmpty(excludes)) {
      return PropertiesUtil.getListProperty(System.getProperties(), "jtest.coverage.excludes");
    } else {
      return excludes;
    }
  }

  /**
   * Include classes specified by passed property if no includes are set
   * 
   * @return list of includes
   */
  public List<String> getIncludes() {
    if (JtestPluginUtil.isEmpty(includes)) {
      return PropertiesUtil.getListProperty(System.getProperties(), "jtest.coverage.includes");
    } else {
      return includes;
    }
  }

  /**
   * <p>
   * List of test classes to exclude from coverage.
   * </p>
   * 
   * <p>
   * Exclude test classes specified by passed property if no test excludes are set.
   * </p>
   * 
   * @return list of test excludes
   */
  public List<String> getTestExcludes() {
    if (JtestPluginUtil.isEmpty(testExcludes)) {
      return PropertiesUtil.getListProperty(System.getProperties(), "jtest.coverage.test.excludes");
    } else {
      return testExcludes;
    }
  }

  /**
   * <p>
   * List of test classes to include to coverage.
   * </p>
   * 
   * <p>
   * Include test classes specified by passed property if no test includes are set.
   * </p>
   * 
   * @return list of test includes
   */
  public List<String> getTestIncludes() {
    if (JtestPluginUtil.isEmpty(testIncludes)) {
      return PropertiesUtil.getListProperty(System.getProperties(), "jtest.coverage.test.includes");
    } else {
      return testIncludes;
    }
  }
}
