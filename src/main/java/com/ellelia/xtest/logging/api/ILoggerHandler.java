package com.ellelia.xtest.logging.api;

/**
 * Basic interface for handler classes.
 *
 * @see ParasoftLogger
 */
public interface ILoggerHandler
{

  /**
   * Returns the name of the handler.
   */
  public String getName();


  /**
   * @param sWrapperClassName
   *   The fully qualified name of the wrapper class. 
   */
  public void log( String sWrapperClassName, ParasoftLevel level, Object object, Throwable throwable );

}
