/*
 * Returns one shared BasicHandler for every request, whatever name is passed. The on/off switches
 * do nothing.
 */
package com.ellelia.xtest.logging.api;

/**
 * Basic handler factory.
 */
public class BasicHandlerFactory implements ILoggerHandlerFactory
{

  /**
   * {@inheritDoc}
   */
  public ILoggerHandler getHandler( String sName )
  {
    // The name is ignored, so every caller shares the same handler.
    return getHandler();
  }


  ////////////////////////////////////////////////////////////////////////////////////////////////////////////


  private static final BasicHandler _HANDLER = new BasicHandler();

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
    // The handler is created when the class loads, so this is always true.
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
