/*
 * Collects shared string constants: default file and directory names, property keys, default
 * values kept as text, log message prefixes and names for Java module files.
 */
package com.ellelia.jtest.plugin.api;

import java.text.SimpleDateFormat;

/**
 * Provides constants used in plugins.
 */
public interface IPluginConsts {
  String          EMPTY                           = "";
  String          TEST_OUTCOME_JUNIT_TYPE         = "junit";
  String          WILDCARD_PATTERN                = "**";
  String          LIST_PARAMETER_SEPARATOR        = ",";

  /**
   * The pattern uses dots and an underscore in place of colons and spaces, so formatted timestamps
   * contain neither.
   */
  SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat( "yyyy-MM-dd_HH.mm.ss" );

  String          DEFAULT_METADATA_PATH                       = "metadata.data";
  String          DEFAULT_TEST_METADATA_PATH                  = "test_metadata.data";
  String          DEFAULT_RUNTIME_NAME                        = "runtime_coverage";
  String          DEFAULT_RUNTIME_DIRECTORY_PATH              = DEFAULT_RUNTIME_NAME;
  String          DEFAULT_TEST_INFO_DIRECTORY_NAME            = "unit_test_data";
  String          TEST_INFO_DIRECTORY_NAME_PROPERTY           = "jtest.agent.test.info.data.dir.name";

  /**
   * Built from DEFAULT_RUNTIME_NAME, so it equals "runtime_coverage.data" and ends with
   * DEFAULT_RUNTIME_COVERAGE_EXTENSION.
   */
  String          DEFAULT_RUNTIME_FILENAME                    = DEFAULT_RUNTIME_NAME + ".data";
  String          DEFAULT_RUNTIME_COVERAGE_EXTENSION          = ".data";
  String          DEFAULT_AGENT_SETTINGS_PATH                 = "agent.properties";
  String          AGENT_SETTINGS_PATH_PROPERTY                = "jtest.agent.properties.path";

  /**
   * These defaults are strings, like the property values they stand in for, not int or boolean.
   */
  String          DEFAULT_AGENT_PORT                          = "8050";
  String          DEFAULT_AUTOSTART_AGENT                     = "true";

  String          DEFAULT_SKIP_COLLECTING_TEST_INFO_DATA      = "false";

  /**
   * Each prefix ends with a space or a newline, which separates it from the value appended after
   * it.
   */
  String MSG_JSON_FILE_CREATED_AT = "Json file created at: ";
  String MSG_EXECUTION_SKIP       = "Skipping Jtest execution.";
  String MSG_MONITOR_STORED       = "Monitor package has been stored in:\n";
  String MSG_EXIT_CODE            = "Exit code: ";

  String JMODS  = "jmods";
  String JMOD = "jmod";
  String JAVA = "java";
}
