package com.ellelia.jtest.common.basic.constants;

/**
 * Many keys are built by joining shorter constants, so changing a base value such as JTEST or DOT
 * renames every key built from it. Most keys take the form "jtest.<name>".
 */
public interface IConfigurationConsts {

  // The Jtest tool name
  String JTEST_TOOL_NAME = "Jtest"; //$NON-NLS-1$

  // the prefix of the jtest-controller
  String JTEST = "jtest"; //$NON-NLS-1$
  /**
   * The controller id is the same string as the key prefix, "jtest".
   */
  String JTEST_CONTROLLER_ID = JTEST;

  // a dot between prefix and property
  String PROPERTIES = "properties"; //$NON-NLS-1$
  String DOT = "."; //$NON-NLS-1$
  /**
   * This must stay the same character as DOT.
   */
  char DOT_CHAR = '.';

  // resource file name
  String RESOURCE = "resource"; //$NON-NLS-1$
  String RESOURCE_PROPERTY = JTEST + DOT + RESOURCE;

  // configuration file name
  String CONFIG = "config"; //$NON-NLS-1$
  /**
   * Built as "config" + "uration", giving "configuration"; the property key is
   * "jtest.configuration".
   */
  String CONFIGURATION = CONFIG + "uration"; //$NON-NLS-1$
  String CONFIGURATION_PROPERTY = JTEST + DOT + CONFIGURATION;

  // data file name
  String DATA = "data"; //$NON-NLS-1$
  String DATA_PROPERTY = JTEST + DOT + DATA;
  // additional data file name
  String DATA_ADDITIONAL_PROPERTY = DATA_PROPERTY + DOT + "additional"; //$NON-NLS-1$

  /**
   * Gives "data.update", so the property key is "jtest.data.update".
   */
  String DATA_UPDATE = DATA + DOT + "update"; //$NON-NLS-1$
  String DATA_UPDATE_PROPERTY = JTEST + DOT + DATA_UPDATE;

  // local settings file name
  @Deprecated
  String LOCALSETTINGS = "localsettings"; //$NON-NLS-1$
  @Deprecated
  String LOCALSETTINGS_PROPERTY = JTEST + DOT + LOCALSETTINGS;

  // settings file name
  String SETTINGS = "settings"; //$NON-NLS-1$
  String SETTINGS_PROPERTY = JTEST + DOT + SETTINGS;

  // specify one single property at a time in the command line
  String PROPERTY = "property"; //$NON-NLS-1$
  /**
   * Gives "jtest.settings.property".
   */
  String SETTINGS_PROPERTY_PROPERTY = JTEST + DOT + SETTINGS + DOT + PROPERTY;

  // run-time report
  String REPORT = "report"; //$NON-NLS-1$
  /**
   * Unlike most keys this has no "jtest." prefix: the key is "report.location".
   */
  String REPORT_PROPERTY = REPORT + DOT + "location"; //$NON-NLS-1$

  // publish results to DTP
  String PUBLISH = "publish"; //$NON-NLS-1$
  /**
   * Gives "report.dtp.publish"; like REPORT_PROPERTY, it has no "jtest." prefix.
   */
  String PUBLISH_PROPERTY = REPORT + DOT + "dtp." + PUBLISH; //$NON-NLS-1$

  // home directory
  String HOME = "home"; //$NON-NLS-1$
  String INSTALLDIR = "installdir"; //$NON-NLS-1$
  String HOME_PROPERTY = JTEST + DOT + HOME;
  String INSTALLDIR_PROPERTY = JTEST + DOT + INSTALLDIR;

  //Rules.
  String SETTINGS_RULES_PROPERTY = "settings.rules.file" + DOT + JTEST; //$NON-NLS-1$

  // Workspace
  String WORKSPACE = "workspace"; //$NON-NLS-1$
  /**
   * Gives "jtest.workspace.dir".
   */
  String WORKSPACE_DIR_PROPERTY = JTEST + DOT + WORKSPACE + DOT + "dir"; //$NON-NLS-1$

  // Command line
  String RUNTIME_CMDLINE_PROPERTY = "runtime" + DOT + "command_line"; //$NON-NLS-1$ //$NON-NLS-2$

  // Launcher time (start)
  // The time the process was started in milis since Jan 1, 1970
  String LAUNCHER_TIME_BEGIN = JTEST + DOT + "launcher" + DOT + "time" + DOT + "begin"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

  // Set to list all configurations currently defined on the Server
  String LISTCONFIGS = "listconfigs"; //$NON-NLS-1$
  String LISTCONFIGS_PROPERTY = JTEST + DOT + LISTCONFIGS;

  // Set to show current settings
  String SHOWSETTINGS = "showsettings"; //$NON-NLS-1$
  String SHOWSETTINGS_PROPERTY = JTEST + DOT + SHOWSETTINGS;

  // Set to fail with a non-zero exit code when tests fail
  String FAIL = "fail"; //$NON-NLS-1$
  String FAIL_PROPERTY = JTEST + DOT + FAIL;

  // Set to show details
  String SHOWDETAILS = "showdetails"; //$NON-NLS-1$
  String SHOWDETAILS_PROPERTY = JTEST + DOT + SHOWDETAILS;

  // Set to encode passwords in the settings file
  String ENCODEPASS = "encodepass"; //$NON-NLS-1$
  String ENCODEPASS_PROPERTY = JTEST + DOT + ENCODEPASS;

  // Set to filter the jtest run - only analyze or run files included by this Ant
  // set
  String INCLUDE = "include"; //$NON-NLS-1$
  String INCLUDE_PROPERTY = JTEST + DOT + INCLUDE;

  // Set to filter the Jtest run - only analyze or run files excluded by this Ant
  // set
  String EXCLUDE = "exclude"; //$NON-NLS-1$
  String EXCLUDE_PROPERTY = JTEST + DOT + EXCLUDE;

  // Set to try and autoconfigure a project property based on the source paths
  String AUTOCONFIG = "autoconfig"; //$NON-NLS-1$
  String AUTOCONFIG_PROPERTY = JTEST + DOT + AUTOCONFIG;

  // Sets the machine id
  String MACHINEID = "machineid"; //$NON-NLS-1$
  String MACHINEID_PROPERTY = JTEST + DOT + MACHINEID;

  // Set to create a file imitating a code coverage data file
  String STATICCOVERAGE = "staticcoverage"; //$NON-NLS-1$
  String STATICCOVERAGE_PROPERTY = JTEST + DOT + STATICCOVERAGE;

  // Runtime coverage
  String RUNTIMECOVERAGE = "runtimecoverage"; //$NON-NLS-1$
  String RUNTIMECOVERAGE_PROPERTY = JTEST + DOT + RUNTIMECOVERAGE;

  // project location
  String PROJECT_LOCATION = "project" + DOT + "location"; //$NON-NLS-1$ //$NON-NLS-2$
  String PROJECT_JSONPATH = "project" + DOT + "jsonpath"; //$NON-NLS-1$ //$NON-NLS-2$
  String PROJECT_LOCATION_PROPERTY = JTEST + DOT + PROJECT_LOCATION;
  /**
   * Gives "jtest.project.jsonpath".
   */
  String PROJECT_JSONPATH_PROPERTY = JTEST + DOT + PROJECT_JSONPATH;

  // project name
  String PROJECT_NAME = "project" + DOT + "name"; //$NON-NLS-1$ //$NON-NLS-2$
  String PROJECT_NAME_PROPERTY = JTEST + DOT + PROJECT_NAME;

  // project encoding
  String PROJECT_ENCODING = "project" + DOT + "encoding"; //$NON-NLS-1$ //$NON-NLS-2$
  String PROJECT_ENCODING_PROPERTY = JTEST + DOT + PROJECT_ENCODING;

  // project source path
  String PROJECT_SOURCEPATH = "project" + DOT + "sourcepath"; //$NON-NLS-1$ //$NON-NLS-2$
  String PROJECT_SOURCEPATH_PROPERTY = JTEST + DOT + PROJECT_SOURCEPATH;

  // project source level
  String PROJECT_SOURCELEVEL = "project" + DOT + "sourcelevel"; //$NON-NLS-1$ //$NON-NLS-2$
  String PROJECT_SOURCELEVEL_PROPERTY = JTEST + DOT + PROJECT_SOURCELEVEL;

  // project class path
  String PROJECT_CLASSPATH = "project" + DOT + "classpath"; //$NON-NLS-1$ //$NON-NLS-2$
  String PROJECT_CLASSPATH_PROPERTY = JTEST + DOT + PROJECT_CLASSPATH;

  // project class path jars dir - when provided as a non-empty string, all jars found at this location
  // will be added into project base classpath - exludes all specified classpath excludes
  String PROJECT_CLASSPATH_JARS_DIR = "project" + DOT + "classpath" + DOT + "jars" + DOT + "dir"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  /**
   * Gives "jtest.project.classpath.jars.dir".
   */
  String PROJECT_CLASSPATH_JARS_DIR_PROPERTY = JTEST + DOT + PROJECT_CLASSPATH_JARS_DIR;

  // java home for project
  String JAVAHOME = "javahome"; //$NON-NLS-1$
  String PROJECT_JAVAHOME = "project" + DOT + JAVAHOME; //$NON-NLS-1$
  /**
   * Gives "jtest.project.javahome".
   */
  String PROJECT_JAVAHOME_PROPERTY = JTEST + DOT + PROJECT_JAVAHOME;

  // property pointing location where junit outcomes are located
  // only one junit outcomes location supported
  String PROJECT_JUNIT_OUTCOMES = "project" + DOT + "junit" + DOT + "outcomes"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  String PROJECT_JUNIT_OUTCOMES_PROPERTY = JTEST + DOT + PROJECT_JUNIT_OUTCOMES;

  // property pointing location where compilation outcomes are located
  // only one compilation classes outcomes supported
  String PROJECT_COMPILATION_CLASSES = "project" + DOT + "compilation" + DOT + "classes"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  String PROJECT_COMPILATION_CLASSES_PROPERTY = JTEST + DOT + PROJECT_COMPILATION_CLASSES;

  // Set to indicate that test sources should be ignored by analyzer
  String IGNORETESTSOURCES = "ignoreTestSources"; //$NON-NLS-1$
  /**
   * The key keeps the camel case as written, "jtest.ignoreTestSources", and must be spelled that
   * way when matched exactly.
   */
  String IGNORETESTSOURCES_PROPERTY = JTEST + DOT + IGNORETESTSOURCES;
  
  // Serialize context tree to file - just debug purpose
  String SERIALIZE_CONTEXT_TREE_TO_FILE = JTEST + DOT + "context" + DOT + "serialize";
  
  // Set location where serialize context tree to file - just debug purpose
  String LOCATION_SERIALIZED_CONTEXT_TREE = JTEST + DOT + "context" + DOT + "serializepath";

  // Set location of maven installation directory
  String MAVEN_INSTALATION_DIR = JTEST + DOT + "context" + DOT + "maven" + DOT + "dir";
  
  // Show results
  String SHOWRESULTS = JTEST + DOT + "showresults";
  
  // RuleWizard builtin directory
  String RULEWIZARD_BUILTIN_DIRECTORY_PROPERTY = "rules.provider_rulewizard_builtin.directory";

  // RuleWizard user directory
  String RULEWIZARD_USER_DIR_PROPERTY = "rules.provider_rulewizard_user.dir";

  // RuleWizard privider team directory
  String RULEWIZARD_TEAM_DIR_PROPERTY = "rules.provider_rulewizard_team.dir";

  // RuleWizard dtp privider team directory
  String RULEWIZARD_DTP_DIR_PROPERTY = "rules.provider_rulewizard_dtp.dir";

  // RuleWizard dictionaries directory
  String DICTIONARIES_DIR_PROPERTY = "jtest.rulewizard.dictionaries.dir";

  /**
   * The database keys are written out in full rather than built from JTEST, so a change to JTEST
   * does not affect them.
   */
  String DATABASE_DIR_PROPERTY = "jtest.database.dir";

  String DATABASE_URL_SUFFIX_PROPERTY = "jtest.database.url.suffix";

  String DATABASE_STORE_THREADS_PROPERTY = "jtest.database.store.threads";

  String DATABASE_RECREATE_PROPERTY = "jtest.database.recreate";

  // Property limiting amount of files that can be processed during publication
  // limits packs in memory before database publication
  String PREANALYZE_PACK_LIMIT = JTEST + DOT + "preanalyze" + DOT + "simultaneous.processing.limit";

  // Property limiting amount of files that contains a pack to be processed by
  // pool threads executor
  String PREANALYZE_POOL_LIMIT = JTEST + DOT + "preanalyze" + DOT + "simultaneous.processing.pool";

  /**
   * No "jtest." prefix, unlike the techsupport include keys below.
   */
  String TECHSUPPORT_ENABLED_PROPERTY = "techsupport.enabled";

  /**
   * Gives "jtest.techsupport.include.testoutcomes"; the other include keys follow the same
   * "jtest.techsupport.include.<item>" pattern.
   */
  String TECHSUPPORT_INCLUDE_TEST_OUTCOMES_PROPERTY = JTEST + DOT + "techsupport.include.testoutcomes";

  String TECHSUPPORT_INCLUDE_REPORT_XML_PROPERTY = JTEST + DOT + "techsupport.include.report";

  String TECHSUPPORT_INCLUDE_COVERAGE_XML_PROPERTY = JTEST + DOT + "techsupport.include.coverage";

  String TECHSUPPORT_INCLUDE_METRICS_XML_PROPERTY = JTEST + DOT + "techsupport.include.metrics";

  String TECHSUPPORT_INCLUDE_MLDATA_XML_PROPERTY = JTEST + DOT + "techsupport.include.mldata";

  String TECHSUPPORT_INCLUDE_CONFIGURATION_PROPERTY = JTEST + DOT + "techsupport.include.configuration";

  String TECHSUPPORT_INCLUDE_DATABASE_PROPERTY = JTEST + DOT + "techsupport.include.database";

  String TECHSUPPORT_INCLUDE_COVERAGE_DATA = JTEST + DOT + "techsupport.include.coverage.data";

  /**
   * A key template: "{0}" must be replaced before the key is looked up. All four suppression
   * templates put the marker directly after "suppression".
   */
  String SUPPRESSION_PATTERN_FILE_EXT_PROPERTY_KEY = "suppression{0}.file.ext";

  String SUPPRESSION_PATTERN_COMMENT_PROPERTY_KEY = "suppression{0}.comment";

  String SUPPRESSION_PATTERN_COMMENT_SUFFIX_PROPERTY_KEY = "suppression{0}.comment.suffix";

  String SUPPRESSION_PATTERN_BLOCK_ONLY_PROPERTY_KEY = "suppression{0}.block.only";

  /**
   * If set metrics analyser writes xml report even if no class or method class
   * is found.
   */
  String METRICS_ANALYSER_ENABLED = "metrics.enabled";

  /**
   * Scope author.
   *
   * @deprecated
   */
  @Deprecated
  String SCOPE_AUTHOR_PROPERTY = "scope.author";

  /**
   * If set assumptions that failed unit test cases should be reported as incomplete not skipped
   */
  String UT_REPORT_ASSUMPTION_AS_INCOMPLETE = "jtest.unittest.report.assumption.as.incomplete";

  /**
   * If set test results should be processed only if they were generated during current run e.q. {@code ts_*.xml}
   * This is to distinguish between results generated by Jtest and a build tool inside the same output directory
   */
  String UT_XML_RESULTS_PROCESSING_ENABLED = "jtest.unittest.xml.results.processing.enabled";

  /**
   * Values in a list argument are joined with ",". A comma inside a value is written as
   * "&separator;" and a "&" as "&amp;".
   */
  String ARG_VALUES_SEPARATOR = ",";
  /**
   * The encoded separator itself contains "&". So when encoding, "&" must be escaped before
   * commas, and when decoding it must be restored after them. Otherwise the two forms get
   * confused: "a,b&c" encodes as "a&separator;b&amp;c".
   */
  String ARG_VALUES_ENCODED_SEPARATOR = "&separator;";
  String ARG_VALUES_AMP = "&";
  String ARG_VALUES_ENCODED_AMP = "&amp;";

  String PARASOFT_CONTROLLER_RELEASE_LICENSE = "parasoft.controller.license.release";

  String LAUNCHER_IDE_PROPERTY = "jtest.launcher.ide";

  String JTEST_INPUT_FILTER = "jtest.input.filter";

  String JTEST_INPUT_FILTER_FILES = "jtest.input.filter.files";

  String DISABLE_ENGINE_VERSION_CHECK = "jtest.engine.version.check.disabled";
  
  String ENABLE_EXECUTOR_PARALLEL_PROCESSING = "jtest.unit.executor.parallel.processing.enable";

  // special chars
  String EMPTY = "";
  String PATTERN_CHAR = "?";
  String PATTERN_FILE = "*";
  /**
   * PATTERN_PATH and PATTERN_ALL are both "**", so a check against either matches the same text.
   */
  String PATTERN_PATH = "**";
  String PATTERN_PATH_SEPARATOR = "/";
  /**
   * This must stay the same character as PATTERN_PATH_SEPARATOR.
   */
  char PATTERN_PATH_SEPARATOR_CHAR = '/';
  String PATTERN_PATH_PREFIX = "path:";
  String PATTERN_ALL = "**";

  String EXTERNAL_FOLDER_NAME = "EXT";

  /**
   * The key is "jtest.global.verbose.logger".
   */
  String GLOBAL_ANALYZER_ENABLED = "jtest.global.verbose.logger";
  
  String RULES_PROVIDER_FLOWANALYSIS_EXTERNAL_DATA = "rules.provider_flowanalysis_external.data";
  String RULES_PROVIDER_DUPCODE_DATA = "rules.provider_dupcode.data";
  String RULES_PROVIDER_FLOWANALYSIS_BUILTIN_DATA = "rules.provider_flowanalysis_builtin.data";
  String RULES_PROVIDER_JAVA_BUILTIN_DEPRECATED = "rules.provider_java_builtin.deprecated";
  String RULES_PROVIDER_XML_DATA = "rules.provider_xml.data";
  /**
   * The same string as RULEWIZARD_BUILTIN_DIRECTORY_PROPERTY, so both constants name one setting.
   */
  String RULES_PROVIDER_RULEWIZARD_BUILTIN_DIRECTORY = "rules.provider_rulewizard_builtin.directory";
  String RULES_PROVIDER_RULEWIZARD_BUILTIN_DATA = "rules.provider_rulewizard_builtin.data";
  String RULES_PROVIDER_PROP_DATA = "rules.provider_prop.data";
  String RULES_PROVIDER_METRIC_DATA = "rules.provider_metric.data";
  String RULES_PROVIDER_JAVA_BUILTIN_DATA = "rules.provider_java_builtin.data";
  
  /**
   * If set, JUnit Reader generates verbose logs.
   */
  String JUNIT_RESULT_READER_ENABLED = "jtest.unittest.verbose.logger";

}
