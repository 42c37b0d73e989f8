/*
 * Writes each log record as one line to standard output. When a throwable is given, its stack
 * trace goes to standard error.
 */
package com.ellelia.xtest.logging.api;

import java.text.MessageFormat;

/**
 * Default basic handler that prints to the standard output stream.
 */
public class BasicHandler implements ILoggerHandler
{
  public BasicHandler()
  {
    super();
  }


  ///////////////////////////////////////////////////////////////////////////////////////////////

  
  public String getName()
  {
    return BASIC_HANDLER_NAME;
  }

  
  public void log( String sWrapperClassName, ParasoftLevel level, Object object, Throwable throwable )
  {
    // For example, level INFO, wrapper a.B and object "x" print "[INFO] a.B : x". A null object
    // prints as null.
    String sMessage = MessageFormat.format( "[{0}] {1} : {2}", level.getName(), sWrapperClassName, object );
    System.out.println( sMessage );
    if( throwable != null ) {
      throwable.printStackTrace();
    }
  }


  private static final String BASIC_HANDLER_NAME = "Basic Handler";
}
