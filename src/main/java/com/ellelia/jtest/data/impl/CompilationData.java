/*
 * Mutable holder of one compilation's settings in which no field is null: the constructors and
 * setters pass values through notNull, and each add method skips null. Lists are stored and
 * returned as they are, not copied, so a change a caller makes to a list it passed in or got back
 * shows up in this object and in its equals and hashCode.
 */
package com.ellelia.jtest.data.impl;

import com.ellelia.jtest.data.api.IModifiableCompilationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompilationData extends NotNullData implements IModifiableCompilationData {

	private String id;
	
	private List<String> sourcepath;

	private List<String> includes;

	private List<String> excludes;
	
	private List<String> tests;

	private List<String> binarypath;
	
	private List<String> classpath;

	private List<String> bootpath;

	private String encoding;

	private String sourcelevel;

	/**
	 * Creates empty compilation object with default values (empty lists for paths, empty string for id, encoding and
	 * sourcelevel).
	 */
	public CompilationData() {
		// Each list is its own instance, so adding to one kind of path never adds to another.
		this("", "", "", new ArrayList<String>(1), new ArrayList<String>(1), new ArrayList<String>(1), new ArrayList<String>(1),
				new ArrayList<String>(1), new ArrayList<String>(1), new ArrayList<String>(1));
	}

	/**
	 * Null strings become "" and null lists become new empty lists; null elements inside a given
	 * list are removed from that same list.
	 */
	public CompilationData(String id, String encoding, String sourcelevel, List<String> sourcepath, List<String> includes, List<String> excludes, List<String> tests,
			List<String> binarypath, List<String> classpath, List<String> bootpath) {
		this.id = notNull(id);
		this.encoding = notNull(encoding);
		this.sourcelevel = notNull(sourcelevel);
		this.sourcepath = notNull(sourcepath);
		this.includes = notNull(includes);
		this.excludes = notNull(excludes);
		this.tests = notNull(tests);
		this.binarypath = notNull(binarypath);
		this.classpath = notNull(classpath);
		this.bootpath = notNull(bootpath);
	}

	public void setId(String id) {
		this.id = notNull(id);
	}

	public void setSourcepath(List<String> sourcepath) {
		this.sourcepath = notNull(sourcepath);
	}

	public void setIncludes(List<String> includes) {
		this.includes = notNull(includes);
	}

	public void setExcludes(List<String> excludes) {
		this.excludes = notNull(excludes);
	}

	public void setTests(List<String> tests) {
		this.tests = notNull(tests);
	}

	public void setClasspath(List<String> classpath) {
		this.classpath = notNull(classpath);
	}

	public void setBinarypath(List<String> binarypath) {
		this.binarypath = notNull(binarypath);
	}

	public void setBootpath(List<String> bootpath) {
		this.bootpath = notNull(bootpath);
	}

	public void setSourcelevel(String sourcelevel) {
		this.sourcelevel = notNull(sourcelevel);
	}

	public void setEncoding(String encoding) {
		this.encoding = notNull(encoding);
	}

	public String getId() {
		return notNull(id);
	}

	/**
	 * Returns the stored list itself, and the other list getters do the same; adding to the result
	 * changes this object.
	 */
	public List<String> getSourcepath() {
		return sourcepath;
	}
	
	public List<String> getIncludes() {
		return includes;
	}

	public List<String> getExcludes() {
		return excludes;
	}
	
	public List<String> getTests() {
		return tests;
	}

	public List<String> getClasspath() {
		return classpath;
	}

	public List<String> getBinarypath() {
		return binarypath;
	}

	public List<String> getBootpath() {
		return bootpath;
	}

	public String getEncoding() {
		return encoding;
	}

	public String getSourcelevel() {
		return sourcelevel;
	}

	public void addSourcepath(String sourcepath) {
		addPath(this.sourcepath, sourcepath);
	}
	
	public void addIncludes(String includes) {
		addPath(this.includes, includes);
	}
	
	public void addExcludes(String excludes) {
		addPath(this.excludes, excludes);
	}
	
	public void addTests(String tests) {
		addPath(this.tests, tests);
	}

	public void addClasspath(String classpath) {
		addPath(this.classpath, classpath);
	}

	public void addBinarypath(String binarypath) {
		addPath(this.binarypath, binarypath);
	}

	public void addBootpath(String bootpath) {
		addPath(this.bootpath, bootpath);
	}

	/**
	 * Skipping null keeps the lists free of null entries, the same rule notNull applies when a
	 * whole list is set.
	 */
	private static void addPath(List<String> list, String path) {
		if (path != null) {
			list.add(path);
		}
	}
	
	/**
	 * Equal only when every string and every list matches element by element; sourcepath [src]
	 * against [src, gen] makes two objects unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CompilationData)) {
		return false;
		}
		CompilationData other = (CompilationData)obj;
		// List comparison depends on order.
		if (this.id.equals(other.id) && this.encoding.equals(other.encoding) && this.sourcelevel.equals(other.sourcelevel)
				&& this.sourcepath.equals(other.sourcepath) && this.binarypath.equals(other.binarypath)
				&& this.classpath.equals(other.classpath) && this.bootpath.equals(other.bootpath) && this.includes.equals(other.includes) 
				&& this.excludes.equals(other.excludes) && this.tests.equals(other.tests) ) {
			return true;
		}
		return false;
	}

	/**
	 * Hashes the same ten fields that equals compares, so equal objects hash alike; because the
	 * lists are mutable, changing one after the object is put in a HashSet, as ProjectData holds
	 * them, leaves it filed under its old hash.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[]{this.id, this.encoding, this.sourcelevel, this.sourcepath, this.binarypath, this.classpath,
				this.bootpath, this.includes, this.excludes, this.tests});
	}

}
