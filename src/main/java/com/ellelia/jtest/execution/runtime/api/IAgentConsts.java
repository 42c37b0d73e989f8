/*
 * Defines the shared constants for configuring the coverage agent: the -javaagent option format,
 * default file and directory names, the default port and start delay, separators, and a set of
 * named parameters with defaults. Each parameter object pairs a short argument name with a system
 * property name carrying the "jtest.agent." prefix. AgentParam holds a single default object, and
 * AgentListParam holds a list of strings.
 */
package com.ellelia.jtest.execution.runtime.api;

import java.util.ArrayList;
import java.util.List;

public interface IAgentConsts {

  /**
   * A JVM option that opens the java.nio package of java.base to code in unnamed modules.
   */
  public static final String SUPPRESS_KRYO_WARN = "--add-opens=java.base/java.nio=ALL-UNNAMED";
  public static final String AGENT_VM_ARG = " -javaagent:";
  /**
   * Filled in with String.format, where the quoted agent path is followed by '=' and the option
   * string, so "/opt/agent.jar" with "port=8050" gives ' -javaagent:"/opt/agent.jar"=port=8050',
   * leading space included.
   */
  public static final String AGENT_VM_ARG_W_PARAMS_FORMAT = AGENT_VM_ARG + "\"%s\"=%s";
  public static final String DEFAULT_RUNTIME_COVERAGE_NAME="runtime_coverage";
  public static final String DEFAULT_RUNTIME_COVERAGE_DIRECTORY= DEFAULT_RUNTIME_COVERAGE_NAME;
  public static final String DEFAULT_TEST_INFO_DIRECTORY_NAME="unit_test_data";
  public static final String DEFAULT_RUNTIME_COVERAGE_EXTENSION=".data";
  /**
   * Resolves to "runtime_coverage.data".
   */
  public static final String DEFAULT_RUNTIME_FILENAME= DEFAULT_RUNTIME_COVERAGE_NAME+DEFAULT_RUNTIME_COVERAGE_EXTENSION;
  public static final int    AGENT_PORT_DEFAULT = 8050;
  public static final int    DEFAULT_AGENT_SERVER_START_DELAY = 0;
  public static final String AGENT_RELATIVE_PATH = "integration/coverage/agent.jar";
  
  public static final String ARG_SEPARATOR=",";
  public static final String PROPERTY_SEPARATOR=",";
  public static final String ARG_VALUES_SEPARATOR=";";

  public static final String ARG_EQUALS = "=";
  // Parameters
  public static final AgentParam SETTINGS_PARAM = new AgentParam("settings", null);
  /**
   * Unlike the other list parameters, includes has a non-empty default: the single pattern "**".
   */
  public static final AgentListParam INCLUDES_PARAM = new AgentListParam("includes", new String[]{"**"});
  public static final AgentListParam EXCLUDES_PARAM = new AgentListParam("excludes", null);
  public static final AgentListParam TEST_INCLUDES_PARAM = new AgentListParam("testIncludes", null);
  public static final AgentListParam TEST_EXCLUDES_PARAM = new AgentListParam("testExcludes", null);
  public static final AgentParam METADATA_PARAM = new AgentParam("metadata", null);
  /**
   * The argument name here is the test-info directory name, so the property becomes
   * "jtest.agent.unit_test_data".
   */
  public static final AgentParam TEST_INFOS = new AgentParam(DEFAULT_TEST_INFO_DIRECTORY_NAME, null);
  public static final AgentParam SKIP_COLLECTING_TEST_INFO = new AgentParam("skipCollectingTestInfoData", Boolean.FALSE);
  public static final AgentParam SKIP_COLLECTING_COVERAGE = new AgentParam("skipCollectingCoverage", Boolean.FALSE);
  public static final AgentParam RUNTIME_DATA_PARAM = new AgentParam("runtimeData", DEFAULT_RUNTIME_COVERAGE_DIRECTORY);
  public static final AgentParam PORT = new AgentParam("port", new Integer(AGENT_PORT_DEFAULT));
  public static final AgentParam DEBUG = new AgentParam("debug", Boolean.FALSE);
  public static final AgentParam SILENT_MODE = new AgentParam("silentMode", Boolean.FALSE);
  public static final AgentParam ASSOCIATE_TESTS_WITH_COVERAGE = new AgentParam("associateTestsWithCoverage", Boolean.TRUE);
  public static final AgentParam AUTOSTART = new AgentParam("autostart", Boolean.TRUE);
  public static final AgentParam SHUTDOWN_HELPER = new AgentParam("shutdownHelper", Boolean.TRUE);
  public static final AgentParam SERVER_ENABLED = new AgentParam("serverEnabled", Boolean.TRUE);
  public static final AgentParam AGENT_SERVER_START_DELAY = new AgentParam("agentServerStartDelay", new Integer(DEFAULT_AGENT_SERVER_START_DELAY));
  public static final AgentParam RUNTIME_COVERAGE_HANDLER = new AgentParam("runtimeCoverageHandler", Boolean.TRUE);
  public static final AgentParam MULTISESSION_COVERAGE_ENABLED = new AgentParam("enableMultiuserCoverage", Boolean.FALSE);
  public static final AgentParam PRINT_UNMATCHED_COVERAGE = new AgentParam("printUnmatchedCoverage", Boolean.FALSE);
  public static final AgentParam COLLECT_TEST_COVERAGE = new AgentParam("collectTestCoverage", Boolean.FALSE);
  public static final AgentParam AUTODETECT_TEST_CLASS = new AgentParam("autodetectTestClass", Boolean.FALSE);
  public static final AgentListParam BEGIN_TEST_ID = new AgentListParam("testId", null);
  public static final AgentListParam BEGIN_TESTCASE_ID = new AgentListParam("testcaseId", null);

  
  /**
   * Being declared in an interface, this class and its two subclasses are implicitly public and
   * static, and the package-private constructor limits direct subclasses to this package.
   */
  public abstract class AbstractAgentParam {
    private final static String _PROPERTY_PREFIX = "jtest.agent.";
    private final String _arg;
    private final String _property;
    
    AbstractAgentParam(String name){
      _arg = name;
      // The property name is built once from the argument name, so "port" gives
      // "jtest.agent.port".
      _property = _PROPERTY_PREFIX + name;
    }
    
    public String name(){
      return _arg;
    }

    public String property(){
      return _property;
    }
  }
  
  public class AgentParam extends AbstractAgentParam {
    
    /**
     * May be null, as for SETTINGS_PARAM and METADATA_PARAM; numeric and flag defaults are boxed
     * Integer and Boolean objects.
     */
    private final Object _default;
    
    public AgentParam(String name, Object defaultValue){
      super(name);
      _default = defaultValue;
    }
    
    public Object defaults(){
      return _default;
    }
  }
  
  public class AgentListParam extends AbstractAgentParam {
    
    private final List _defaults;
    
    public AgentListParam(String name, String[] values){
      super(name);
      // A null array yields an empty list rather than null, so defaults() never returns null.
      _defaults = new ArrayList();
      
      if(values != null){
        for (int i = 0; i < values.length; i++) {
          _defaults.add(values[i]);
        }
      }
    }
    
    /**
     * Returns the list held by the shared constant itself, so a caller that changes it changes the
     * default for every later caller.
     */
    public List defaults(){
      return _defaults;
    }
  }
}
