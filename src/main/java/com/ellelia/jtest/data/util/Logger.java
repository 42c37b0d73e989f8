package com.ellelia.jtest.data.util;

import com.ellelia.xtest.logging.api.ParasoftLogger;

/**
 * The logger of the data utilities.
 */
final class Logger {

	private static final ParasoftLogger LOGGER = ParasoftLogger.getLogger(Logger.class);

	static ParasoftLogger getLogger() {
		return LOGGER;
	}

	private Logger() {}
}
