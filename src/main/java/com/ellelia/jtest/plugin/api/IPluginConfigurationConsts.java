/*
 * Defines configuration keys mostly in pairs: a bare parameter name and a property name built by
 * prefixing it with JTEST_DOT. Coverage keys nest one level deeper under a coverage prefix, and
 * test coverage keys nest under that again. The values are compile-time strings built from each
 * other, so renaming a bare name also renames every key derived from it.
 */
package com.ellelia.jtest.plugin.api;

import com.ellelia.jtest.common.basic.constants.IConfigurationConsts;

/**
 * Provides API for plugin settings and data processing environment.
 */
public interface IPluginConfigurationConsts extends IConfigurationConsts {

  /**
   * Bare names also act as suffixes: EXCLUDES_PROPERTY is JTEST_DOT + EXCLUDES, giving
   * "jtest.excludes".
   */
  public final static String EXCLUDES = "excludes";
  public final static String JTEST_DOT = "jtest.";
  public final static String EXCLUDES_PROPERTY = JTEST_DOT + EXCLUDES;
  public final static String IGNOREDIDS = "ignoredids";
  public final static String IGNOREDIDS_PROPERTY = JTEST_DOT + IGNOREDIDS;
  public final static String EXCLUDETESTSOURCES = "excludeTestSources";
  public final static String EXCLUDETESTSOURCES_PROPERTY = JTEST_DOT + EXCLUDETESTSOURCES;
  public final static String INCLUDES = "includes";
  public final static String INCLUDES_PROPERTY = JTEST_DOT + INCLUDES;
  public final static String SKIP = "skip";
  /**
   * JTESTSKIP_PROPERTY and SKIP_PROPERTY below are built from the same two parts, so both equal
   * "jtest.skip".
   */
  public final static String JTESTSKIP_PROPERTY = JTEST_DOT + SKIP;
  public final static String RESOURCES = "resources";
  public final static String RESOURCES_PROPERTY = JTEST_DOT + RESOURCES;
  public final static String SETTINGSLIST = "settingsList";
  public final static String SETTINGSLIST_PROPERTY = JTEST_DOT + SETTINGSLIST;
  public final static String SKIP_PROPERTY = JTEST_DOT + SKIP;

  public final static String METADATA_LOCATION = "metadataLocation";
  public final static String METADATA_LOCATION_PROPERTY = JTEST_DOT + METADATA_LOCATION;

  public final static String TEST_INFO_LOCATION = "testInfoLocation";
  public final static String TEST_INFO_LOCATION_PROPERTY = JTEST_DOT + TEST_INFO_LOCATION;

  public final static String TEST_METADATA_LOCATION = "testMetadataLocation";
  public final static String TEST_METADATA_LOCATION_PROPERTY = JTEST_DOT + TEST_METADATA_LOCATION;

  public final static String RUNTIME_DATA_LOCATION = "runtimeDataLocation";
  public final static String RUNTIME_DATA_LOCATION_PROPERTY = JTEST_DOT + RUNTIME_DATA_LOCATION;

  public final static String AGENT_SETTINGS = "agentSettings";
  public final static String AGENT_SETTINGS_PROPERTY = JTEST_DOT + AGENT_SETTINGS;

  public final static String AGENT_PROPERTY = "agentProperty";
  public final static String AGENT_PROPERTY_PROPERTY = JTEST_DOT + AGENT_PROPERTY;

  public final static String AGENT_PROPERTY_NAMES = "agentPropertyNames";
  public final static String AGENT_PROPERTY_NAMES_PROPERTY = JTEST_DOT + AGENT_PROPERTY_NAMES;

  public final static String AGENT_SERVER_ENABLED = "agentServerEnabled";
  public final static String AGENT_SERVER_ENABLED_PROPERTY = JTEST_DOT + AGENT_SERVER_ENABLED;

  public final static String AGENT_PORT = "agentPort";
  public final static String AGENT_PORT_PROPERTY = JTEST_DOT + AGENT_PORT;

  /**
   * Coverage keys join this prefix, a dot and a bare name; for example, COVERAGE_INCLUDES_PROPERTY
   * becomes "jtest.coverage.includes".
   */
  public final static String COVERAGE_PROPERTY_PREFIX = JTEST_DOT + "coverage";
  public final static String COVERAGE_INCLUDES_PROPERTY = COVERAGE_PROPERTY_PREFIX + "." + INCLUDES;
  public final static String COVERAGE_EXCLUDES_PROPERTY = COVERAGE_PROPERTY_PREFIX + "." + EXCLUDES;
  public final static String COVERAGE_SKIP_PROPERTY = COVERAGE_PROPERTY_PREFIX + "." + SKIP;
  /**
   * Test coverage keys add a further ".test" level, so COVERAGE_TEST_EXCLUDES_PROPERTY is
   * "jtest.coverage.test.excludes".
   */
  public final static String COVERAGE_TEST_PROPERTY_PREFIX = COVERAGE_PROPERTY_PREFIX + "." + "test";
  public final static String COVERAGE_TEST_INCLUDES_PROPERTY = COVERAGE_TEST_PROPERTY_PREFIX + "." + INCLUDES;
  public final static String COVERAGE_TEST_EXCLUDES_PROPERTY = COVERAGE_TEST_PROPERTY_PREFIX + "." + EXCLUDES;

  /**
   * A default file name rather than a key; the matching location key follows it.
   */
  public final static String MONITOR_NAME_DEFAULT = "monitor.zip";
  public final static String MONITOR_LOCATION = "monitorLocation";
  public final static String MONITOR_LOCATION_PROPERTY = JTEST_DOT + MONITOR_LOCATION;

  public final static String DATA_UPDATE = "dataUpdate";
  public final static String DATA_UPDATE_PROPERTY = JTEST_DOT + DATA_UPDATE;

  /**
   * These three keys have no bare-name constant; only the prefixed property form is defined.
   */
  public final static String CONFIG_PROPERTY = JTEST_DOT + "config";
  public final static String REPORT_PROPERTY = JTEST_DOT + "report";
  public final static String PUBLISH_PROPERTY = JTEST_DOT + "publish";
  public final static String DEST_DIR = "destDir";
  public final static String DEST_DIR_PROPERTY = JTEST_DOT + DEST_DIR;
  public final static String TEST_DEST_DIR = "testDestDir";
  public final static String TEST_DEST_DIR_PROPERTY = JTEST_DOT + TEST_DEST_DIR;
  /**
   * Unlike the other keys, this prefix has no JTEST_DOT. It ends with a dot so a name can be
   * appended directly, for example "property." + "x" gives "property.x".
   */
  public final static String PROPERTY_PREFIX = "property.";

  public static final String AUTOSTART_AGENT_PROPERTY = JTEST_DOT + "autostartAgent";

  public final static String PROJECT_NAME_TEMPLATE = "projectNameTemplate";
  public final static String PROJECT_NAME_TEMPLATE_PROPERTY = JTEST_DOT + PROJECT_NAME_TEMPLATE;

  public static final String FORCE_TEST_REPORTS_IMPORT = "forceTestReportsImport";
  public static final String FORCE_TEST_REPORTS_IMPORT_PROPERTY = JTEST_DOT +  FORCE_TEST_REPORTS_IMPORT;

  /**
   * Like CONFIG_PROPERTY, this key exists only in its prefixed form.
   */
  public static final String SKIP_COLLECTING_TEST_INFO_DATA_PROPERTY = JTEST_DOT + "skipCollectingTestInfoData";

}
