package com.ellelia.jtest.common.basic.constants;

/**
 * Process-level constants: the home environment variable, executable and directory names, exit
 * codes, and JUnit ids.
 */
public interface IConstants {

  // The environment variable for the jtest home directory.
  String JTEST_HOME_ENV = "JTEST_HOME"; //$NON-NLS-1$

  // The Jtest exec file name.
  String JTEST_EXEC_FILE = "jtestcli"; //$NON-NLS-1$
  
  String JTEST_DEFAULT_DIR = ".jtest"; //$NON-NLS-1$

  // Exit codes
  // 0- Normal exit.
  // 1- Violations of message categories other than execution or static.
  // 2- Violations of static messages.
  // 4- Violations of execution messages.
  // 8- Violations of code review messages.
  // 130- Bad command line.
  // 134- Jtest not licensed exception
  // 135- Internal Jtest exception
  // 136- Configuration problem
  // 137- Error input scope
  int EXIT_CODE_OK = 0;
  /**
   * Codes 1, 2, 4 and 8 are bit flags and can be combined. For example, static plus execution
   * violations give 0x2 | 0x4 = 6. Their largest sum, 15, stays below the error codes starting at
   * 130.
   */
  int EXIT_CODE_OTHER_VIOLATION = 0x1;
  int EXIT_CODE_STATIC_VIOLATION = 0x2;
  int EXIT_CODE_EXECUTION_VIOLATION = 0x4;
  int CODE_REVIEW_VIOLATION = 0x8;
  int EXIT_CODE_BAD_COMMAND_LINE = 0x82;
  /**
   * 0x85 is 133, a value absent from the exit code list above.
   */
  int EXIT_CODE_133 = 0x85;
  int EXIT_CODE_NOT_LICENSED = 0x86;
  int EXIT_CODE_INTERNAL_EXCEPTION = 0x87;
  int EXIT_CODE_CONFIGURATION_PROBLEM = 0x88;
  int ERROR_INPUT_SCOPE = 0x89;

  String JUNIT_5_ID = "JUnit_5"; //$NON-NLS-1$
  String JUNIT_4_ID = "JUnit_4"; //$NON-NLS-1$
  String TEST_INFO_FILENAME = "utdata";  //$NON-NLS-1$
}
