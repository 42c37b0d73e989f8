package com.ellelia.xtest.logging.api;

/**
 * Handler that drops all log records. 
 */
public class DummyHandler implements ILoggerHandler
{

  /**
   * The handler holds no state, so the one instance in DummyHandlerFactory serves every logger
   * name.
   */
  public DummyHandler()
  {
    super();
  }
  

  ///////////////////////////////////////////////////////////////////////////////////////////////
  
  
  public String getName()
  {
    return DUMMY_HANDLER_NAME;
  }

  
  /**
   * This is just a dummy handler -- all log records are extinguished here
   */
  public void log( 
    String sWrapperClassName, ParasoftLevel level, Object object, Throwable throwable )
  {
    // NOOP
  }
  
  
  private static final String DUMMY_HANDLER_NAME = "Dummy Handler";
}
