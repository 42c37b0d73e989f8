package com.ellelia.jtest.data.util;

import com.ellelia.jtest.data.api.IReportData;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Picks one coverage file from a report's file set. An empty or null list, or a report with no
 * files, yields null after a logged warning.
 */
public class LatestCoverageFileFinder {
	
	/**
	 * Finds the latest report file of the first report passed to the method,
	 * i.e. the last of its file paths in sorted order.
	 * 
	 * @param reports list of reports
	 * @return the latest report file, or null if there is none.
	 */
	public File findLatestCoverageFile( final List<IReportData> reports ) {
		if ( reports == null || reports.isEmpty() ) {
			Logger.getLogger().warn( "Got empty IReportData list" );
			return null;
		}
		// Extra reports only trigger a warning. Everything after the first is ignored.
		if ( reports.size() != 1 ) {
			Logger.getLogger().warn( MessageFormat.format(
					"Got invalid IReportData list size={0}.Considering only the first one!", reports.size() ) );
		}
		final Set<String> filePathSet = reports.get( 0 ).getFiles();
		if ( filePathSet == null || filePathSet.isEmpty() ) {
			Logger.getLogger().warn( "Got null or empty files list" );
			return null;
		}

		// A Set cannot be sorted in place, so the paths are copied into a list first.
		List<String> fileList = new ArrayList<>( filePathSet );
		// This is plain string order on full paths, not on file times. For example, "cov_2.data"
		// sorts after "cov_10.data".
		Collections.sort( fileList );
		return new File( fileList.get( fileList.size() - 1 ) );

	}
}
