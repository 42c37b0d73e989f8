package com.ellelia.jtest.plugin.api;

import java.util.List;

/**
 * Represents coverage element of plugin configuration.
 */
public interface IPluginCoverage {
  /**
   * Main and test sources carry separate include and exclude pattern lists.
   */
  boolean isSkip();
  List<String> getExcludes();
  List<String> getIncludes();
  List<String> getTestExcludes();
  List<String> getTestIncludes();
}
