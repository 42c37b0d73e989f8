/*
 * Declares coverage data names, short format identifiers and version numbers as interface
 * constants, shared by any class that imports or implements the interface.
 */
package com.ellelia.jtest.common.basic.constants;

public interface ICoverageConsts {

  // Coverage data conts
  String COVERAGE_METADATA = "coverage.metadata";

  String COVERAGE_RUNTIME_DATA = "coverage.runtime";

  String COVERAGE_INSTRUMENTATION_DATA = "coverage.runtime";

  String COVERAGE_XML = "coverage.xml";

  // Kryo library input/output version.
  String KRYO_ID = "KRYO1";

  String PARASOFT_ID = "PSJT";

  String RUNTIME_ID = "CRD";
  
  String INSTRUMENTATION_ID = "CID";
  
  String STATIC_ID = "CMD";

  /**
   * These ints are compile-time constants, so classes that read them embed the value and must be
   * recompiled after a change.
   */
  int RUNTIME_COVERAGE_VERSION = 1;
  
  int INSTRUMENTATION_VERSION = 1;
  
  int METADATA_VERSION = 1;

  String AGENT_BUILD_ID_PARAM = "parasoft.jtest.agent.build.id";

}
