/*
 * Registers a factory that wraps the given handler as the logging API's current factory.
 */
package com.ellelia.jtest.plugin.logging;

import com.ellelia.xtest.logging.api.ParasoftLogger;

public class ParasoftLoggerInitializer {

  public static void init( AbstractPluginLogger loggerHandler ) {

    ParasoftLogger.setCurrentFactory( new PluginLoggerHandlerFactory( loggerHandler ) );
  }
}
