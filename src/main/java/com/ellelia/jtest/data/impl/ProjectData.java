/*
 * Describes a project with its name, location, report set and compilation set, plus a build id
 * from BuildConsts and a fixed schema version "1.1". The two set getters return new HashSet
 * copies, so adding to or removing from their results leaves the project unchanged.
 */
package com.ellelia.jtest.data.impl;

import com.ellelia.jtest.common.basic.constants.BuildConsts;
import com.ellelia.jtest.data.api.ICompilationData;
import com.ellelia.jtest.data.api.IProjectData;
import com.ellelia.jtest.data.api.IReportData;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ProjectData extends NotNullData implements IProjectData {

	private final String name;
	
	private final String location;
	
	private final String type = "classpath_project";
	
	private final String build_id;
	
	private final String schema_version;
	
	private Set<TestReportsData> testoutcomes = new HashSet<TestReportsData>();
	
	private Set<CompilationData> compilations = new HashSet<CompilationData>();
	
	/**
	 * Raw sets skip element type checks at compile time; each given set is kept, after its null
	 * elements are removed, not copied.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public ProjectData(String name, Set reports, Set compilations, String location) {
		this.name = notNull(name);
		this.compilations = notNull(compilations);
		this.testoutcomes = notNull(reports);
		this.location = notNull(location);
		this.build_id = BuildConsts.getToolFeatureId();
		this.schema_version = "1.1";
	}
	
	public String getBuildId() {
		return this.build_id;
	}
	
	public Set<ICompilationData> getCompilations() {
		return compilations == null ? Collections.<ICompilationData>emptySet() : new HashSet<ICompilationData>(compilations);
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getName() {
		return name;
	}
	
	public Set<IReportData> getReports() {
		return testoutcomes == null ? Collections.<IReportData>emptySet() : new HashSet<IReportData>(testoutcomes);
	}
	
	public String getSchemeVersion() {
		return schema_version;
	}
	
	
	/**
	 * Compares name, location and both sets; build id and schema version play no part.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ProjectData)) {
			return false;
		}
		ProjectData other = (ProjectData)obj;
		if (this.location.equals(other.location) && this.name.equals(other.name) 
				   && this.type.equals("classpath_project") && this.testoutcomes.equals(other.testoutcomes)
				   && this.compilations.equals(other.compilations)) {
		return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The constant type adds the same value to every hash, so the result still agrees with
		// equals.
		return Arrays.hashCode(new Object[]{this.name, this.location, this.type, this.testoutcomes, this.compilations});
	}
	
}
