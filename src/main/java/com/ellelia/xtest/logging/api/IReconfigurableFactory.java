package com.ellelia.xtest.logging.api;

/**
 * A handler factory whose verbose logging can be switched on and off.
 */
public interface IReconfigurableFactory extends ILoggerHandlerFactory
{
  public void setEnabled( boolean bEnable );

  public void setEnabled( boolean bEnable, boolean bReconfigure );

  public boolean isEnabled();
}
