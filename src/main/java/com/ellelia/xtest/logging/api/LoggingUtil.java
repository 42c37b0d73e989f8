package com.ellelia.xtest.logging.api;

import com.ellelia.xtest.logging.internal.LoggingStorageUtil;

import java.io.File;
import java.util.Properties;

/**
 * Provides static methods to aid the xtest logging system.
 */
public final class LoggingUtil
{

  /**
   * Holds only static helpers and is never instantiated.
   */
  private LoggingUtil() 
  {
    // NOOP
  }

  /**
   * Determines the directory where local data can be stored.
   *
   * @param settings the properties object that potentially contains the entry 
   * for <code>LoggingUtil.LOCAL_STORAGE_DIR</code>.
   *
   * @return the local storage directory.
   */
  public static File getLocalStorageDir( Properties settings )
  {
    return LoggingStorageUtil.getLocalStorageDir( settings );
  }

  /**
   * Returns the directory where the currently configured logger is logging its data. Returns null
   * if the current factory is not reconfigurable or the directory cannot be created.
   * 
   * @return the global logs directory.
   */
  public static File getLogsDir() 
  { 
    // determine where data is being logged 
    ILoggerHandlerFactory factory = ParasoftLogger.getCurrentFactory();
    // Only reconfigurable factories have a log directory; the basic and dummy factories always
    // return null here.
    if( !(factory instanceof AbstractReconfigurableFactory) ) {
      return null;
    }
    // getLogDir must not return null, because it is dereferenced here and in setEnabled.
    File logDir = ((AbstractReconfigurableFactory)factory).getLogDir();
    // An existing directory is returned unchanged. If the path exists as a regular file, mkdirs
    // fails and null is returned.
    if( !logDir.isDirectory() && !logDir.mkdirs() ) {
      return null;
    }
    return logDir;
  }

  /**
   * Property key−a key in the properties objects passed to <code>getLocalStorageDir</code>
   * whose value should be a directory where local data can be stored. 
   */
  public static final String LOCAL_STORAGE_DIR = "local.storage.dir";

  /**
   * System property key−the key whose value is a directory where local data can be stored. 
   */
  public static final String LOCAL_STORAGE_DIR_SYSTEM_PROPERTY = "parasoft." + LOCAL_STORAGE_DIR;

  //////////////////////////////////////////////////////////////////////////////////////////////////

  /** Prefix of extra log directory name. */
  public static final String LOG_DIR_PREFIX = "run_";
}
