package com.ellelia.xtest.services.api;

import java.util.Properties;

/**
 * The context services are asked for; it carries the preferences.
 */
public interface IParasoftServiceContext
{
  Properties getPreferences();
}
