/*
 * Read-only view of a project: name, location, build and scheme identifiers, reports,
 * compilations.
 */
package com.ellelia.jtest.data.api;

import java.util.Set;

public interface IProjectData {
	
	String getName();
	
	String getLocation();
	
	String getBuildId();
	
	String getSchemeVersion();
	
	Set<IReportData> getReports();
	
	Set<ICompilationData> getCompilations();
}
