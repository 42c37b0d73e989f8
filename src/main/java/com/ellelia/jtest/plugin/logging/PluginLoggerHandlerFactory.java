package com.ellelia.jtest.plugin.logging;

import com.ellelia.xtest.logging.api.ILoggerHandler;
import com.ellelia.xtest.logging.api.ILoggerHandlerFactory;

class PluginLoggerHandlerFactory implements ILoggerHandlerFactory {

  private ILoggerHandler _handler;

  private ILoggerHandler _handlerDisabled;


  public PluginLoggerHandlerFactory( AbstractPluginLogger pluginLoggerHandler ) {

    _handler = pluginLoggerHandler;
    // Seeded with the same handler, so switchLoggingOn works even before any switchLoggingOff.
    _handlerDisabled = _handler;
  }

  /* (non-Javadoc)
   * @see com.ellelia.xtest.logging.api.ILoggerHandlerFactory#getHandler(java.lang.String)
   */
  @Override
  public ILoggerHandler getHandler( String loggerName ) {

    // The logger name is ignored; all loggers share one handler.
    return getHandler();
  }

  /* (non-Javadoc)
   * @see com.ellelia.xtest.logging.api.ILoggerHandlerFactory#getHandler()
   */
  @Override
  public ILoggerHandler getHandler() {

    return _handler;
  }

  /* (non-Javadoc)
   * @see com.ellelia.xtest.logging.api.ILoggerHandlerFactory#getDefaultName()
   */
  @Override
  public String getDefaultName() {

    // Needs logging on: after switchLoggingOff _handler is null and this call throws
    // NullPointerException.
    return _handler.getName();
  }

  /**
   * Returns <code>true</code> if logger handler is initialized, otherwise <code>false</code>
   */
  @Override
  public boolean isInitialized() {

    // Becomes false after switchLoggingOff and true again after switchLoggingOn.
    return _handler != null;
  }

  /**
   * Switches logging off by disabling existing logger handler.
   */
  public void switchLoggingOff() {

    _handlerDisabled = _handler;
    _handler = null;
  }

  /**
   * Switches logging on by enabling previously disabled logger handler.
   */
  public void switchLoggingOn() {

    _handler = _handlerDisabled;
  }
}
