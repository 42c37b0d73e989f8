package com.ellelia.xtest.logging.internal;

import com.ellelia.xtest.logging.api.LoggingUtil;

import java.io.File;
import java.util.Properties;

/**
 * Finds the directory where local data is stored.
 */
public final class LoggingStorageUtil
{
  /**
   * The {@link LoggingUtil#LOCAL_STORAGE_DIR} setting, else the
   * {@link LoggingUtil#LOCAL_STORAGE_DIR_SYSTEM_PROPERTY} system property, else ".xtest" in the
   * user's home.
   */
  public static File getLocalStorageDir( Properties settings )
  {
    String sDir = settings.getProperty( LoggingUtil.LOCAL_STORAGE_DIR );
    if( sDir == null ) {
      sDir = System.getProperty( LoggingUtil.LOCAL_STORAGE_DIR_SYSTEM_PROPERTY );
    }
    if( sDir == null ) {
      return new File( System.getProperty( "user.home" ), ".xtest" );
    }
    return new File( sDir );
  }


  private LoggingStorageUtil()
  {
  }
}
