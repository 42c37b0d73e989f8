package com.ellelia.xtest.logging.api;

/**
 * Told when a reconfigurable factory changes its configuration.
 */
public interface IConfigurationListener
{
  public void configurationChanged();
}
