/*
 * Returns one shared DummyHandler, which discards records, for every request whatever the name.
 * The on/off switches do nothing.
 */
package com.ellelia.xtest.logging.api;

/**
 * Handler factory for the handler that drops all log records.
 */
public class DummyHandlerFactory implements ILoggerHandlerFactory
{

  /**
   * {@inheritDoc}
   */
  public ILoggerHandler getHandler( String sName )
  {
    // The name is ignored, so every caller shares the same handler.
    return getHandler();
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////

  private static final DummyHandler _HANDLER = new DummyHandler();
  
  /**
   * {@inheritDoc}
   */
  public ILoggerHandler getHandler()
  {
    return _HANDLER;
  }


  public String getDefaultName()
  {
    return _HANDLER.getName();
  }  


  public boolean isInitialized()
  {
    // The handler is created when the class loads, so this check is always true.
    if( _HANDLER != null ) {
      return true;
    }
    return false;
  }


  /**
   * {@inheritDoc}
   */
  public void switchLoggingOff()
  {
    // NOOP
  }


  /**
   * {@inheritDoc}
   */
  public void switchLoggingOn()
  {
    // NOOP
  }
}
