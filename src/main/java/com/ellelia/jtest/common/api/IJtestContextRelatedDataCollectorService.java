package com.ellelia.jtest.common.api;

import com.ellelia.xtest.services.api.IParasoftServiceContext;

import java.io.File;

/**
 * Data of one context that is collected for technical support.
 */
public interface IJtestContextRelatedDataCollectorService {

	void setTextReportFile(File reportFile);

	File getTextReportFile();

	ITestingSessionHistory getTestingSessionHistory();

	File getInstallDir();

	interface Factory {

		IJtestContextRelatedDataCollectorService getService(IParasoftServiceContext context);
	}
}
