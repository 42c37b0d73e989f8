/*
 * Holds the default runtime coverage file prefix, dotted upper-case keys for output locations and
 * skip switches, the settings file name, a system property name for unmatched-coverage printing
 * and an instrumentation data name.
 */
package com.ellelia.jtest.execution.runtime.api;

public interface IRuntimeConsts {

  public static final String DEFAULT_RUNTIME_PREFIX  = "runtime_coverage_";

  public static final String DATA_OUT_KEY = "JTEST.COVERAGE.OUT";
  public static final String TEST_INFO_OUT_KEY = "JTEST.TEST.INFO.OUT";
  public static final String SKIP_COLLECTING_TEST_INFO_DATA_KEY = "JTEST.AGENT.SKIP.COLLECTING.TESTINFO.DATA";
  public static final String SKIP_COLLECTING_COVERAGE_KEY = "JTEST.COVERAGE.SKIP";

  public static final String SETTINGS_NAME = "runtime.settings";

  public static final String PRINT_UNMATCHED_COVERAGE_SYSTEM_PROP = "_PRINT_UNMATCHED_COVERAGE_";

  public static final String INSTRUMENTATION_DATA="instrumentation.data";
}
