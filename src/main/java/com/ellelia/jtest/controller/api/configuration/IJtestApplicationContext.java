package com.ellelia.jtest.controller.api.configuration;

import com.ellelia.xtest.services.api.IParasoftServiceContext;

/**
 * The context of the installed application.
 */
public interface IJtestApplicationContext extends IParasoftServiceContext {

	String getInstallDir();
}
