/*
 * Pairs a report type with a set of file paths; a null type becomes "" and a null set an empty
 * one, and a given set is kept, not copied.
 */
package com.ellelia.jtest.data.impl;

import com.ellelia.jtest.data.api.IReportData;

import java.util.Arrays;
import java.util.Set;

public class TestReportsData extends NotNullData implements IReportData {

	protected String type;

	protected Set<String> files;

	public TestReportsData(String type, Set<String> files) {
		this.type = notNull(type);
		this.files = notNull(files);
	}

	public String getType() {
		return type;
	}

	/**
	 * Returns the stored set itself, so changes through it alter equals and hashCode.
	 */
	public Set<String> getFiles() {
		return files;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TestReportsData)) {
			return false;
		}
		TestReportsData other = (TestReportsData)obj;
		if (this.type.equals(other.type) && this.files.equals(other.files)) {
			return true;
		}
		return false;
	}
	

	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[]{this.type, this.files});
	}
	
	@Override
	public String toString() {
		// For type "junit" with three files this gives "junit : 3 files".
		return String.format("%s : %s files", this.type, this.files.size());
	}
}
