/*
 * Hands out one data-collector service per context id, creating it on first request and caching it
 * in this factory instance's map. The id is read from the context's preferences under a fixed
 * property. When it is absent, a new id is derived from the current time and written back, so
 * later calls with the same context reach the same service. Each service keeps the install
 * directory taken from an application context, a settable text report file and its own
 * testing-session history.
 */
package com.ellelia.jtest.common.services;

import com.ellelia.jtest.common.TestingSessionHistory;
import com.ellelia.jtest.common.api.IJtestContextRelatedDataCollectorService;
import com.ellelia.jtest.common.api.ITestingSessionHistory;
import com.ellelia.jtest.controller.api.configuration.IJtestApplicationContext;
import com.ellelia.xtest.services.api.IParasoftServiceContext;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates and caches an IJtestContextRelatedDataCollectorService for each context id.
 *
 */
public class JtestContextRelatedDataCollectorServiceFactory implements IJtestContextRelatedDataCollectorService.Factory {

	public JtestContextRelatedDataCollectorServiceFactory() {
	}

	@Override
	public IJtestContextRelatedDataCollectorService getService(IParasoftServiceContext aContext) {
		// getId may write a new id into the context's preferences as a side effect.
		final String sId = getId(aContext);
		if (_hIdDataCollectorService.get(sId) == null) {
			File installDir = null;
			// Only application contexts provide an install directory; any other context, or a null
			// path, leaves it null.
			if (aContext instanceof IJtestApplicationContext) {
				final IJtestApplicationContext appContext = (IJtestApplicationContext) aContext;
				String installDirPath = appContext.getInstallDir();
				if (installDirPath != null) {
					installDir = new File(installDirPath);
				}
			}

			JtestTechSupportDataCollectorServiceImpl service = new JtestTechSupportDataCollectorServiceImpl(installDir);
			_hIdDataCollectorService.put(sId, service);
		}

		return _hIdDataCollectorService.get(sId);
	}

	private String getId(IParasoftServiceContext aContext) {
		String id = aContext.getPreferences().getProperty(_JTEST_CONTEXT_ID_PROPERTY);
		if (id == null) {
			// The clock value is only a starting candidate and is bumped until it is unused; if
			// "1000" is already a key, "1001" is tried next.
			long time = System.currentTimeMillis();
			while (_hIdDataCollectorService.containsKey(time + "")) {
				time++;
			}
			id = time + "";
			// Storing the id in the preferences is what ties later lookups for this context to the
			// same cached service.
			aContext.getPreferences().setProperty(_JTEST_CONTEXT_ID_PROPERTY, id);
		}
		return id;
	}

	private final Map<String, IJtestContextRelatedDataCollectorService> _hIdDataCollectorService = new HashMap<String, IJtestContextRelatedDataCollectorService>();
	private static String _JTEST_CONTEXT_ID_PROPERTY = "jtest.context.id";

	public static class JtestTechSupportDataCollectorServiceImpl implements IJtestContextRelatedDataCollectorService {
		private File _installDir = null;
		private File _textReportFile = null;
		/**
		 * Each service gets its own history object, so contexts sharing no id share no history.
		 */
		private final ITestingSessionHistory _sessionHistory = new TestingSessionHistory();

		/**
		 * The private constructor means services are created only through the factory.
		 */
		private JtestTechSupportDataCollectorServiceImpl(File installDir) {
			_installDir = installDir;
		}

		@Override
		public void setTextReportFile(File aReportFile) {
			_textReportFile = aReportFile;
		}

		@Override
		public File getTextReportFile() {
			return _textReportFile;
		}

		@Override
		public ITestingSessionHistory getTestingSessionHistory() {
			return _sessionHistory;
		}

		@Override
		public File getInstallDir() {
			return _installDir;
		}
	}
}
