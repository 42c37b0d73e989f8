package com.ellelia.xtest.logging.api;

/**
 * Gives the handlers that loggers hand their records to.
 */
public interface ILoggerHandlerFactory
{
  public ILoggerHandler getHandler( String sName );

  public ILoggerHandler getHandler();

  public String getDefaultName();

  public boolean isInitialized();

  public void switchLoggingOff();

  public void switchLoggingOn();
}
