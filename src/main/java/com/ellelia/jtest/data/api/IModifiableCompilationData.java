package com.ellelia.jtest.data.api;

import java.util.List;

/**
 * The IModifiableCompilationData is interface for CompilationData which can be modified, basically it contains setters methods for
 * CompilationData's variables.
 *
 */
public interface IModifiableCompilationData extends ICompilationData {
	
	/**
	 * The set methods replace a whole list. The add methods append one entry to the matching list.
	 */
	void setId(String id);
	
	void setSourcepath(List<String> sourcepath);

	void setIncludes(List<String> includes);

	void setExcludes(List<String> excludes);
	
	void setTests(List<String> tests);

	void setClasspath(List<String> classpath);

	void setBinarypath(List<String> binarypath);

	void setBootpath(List<String> bootpath);

	void setSourcelevel(String sourcelevel);

	void setEncoding(String encoding);

	void addSourcepath(String sourcepath);

	void addIncludes(String includes);

	void addExcludes(String excludes);

	void addTests(String tests);

	void addClasspath(String classpath);

	void addBinarypath(String binarypath);

	void addBootpath(String bootpath);
}
