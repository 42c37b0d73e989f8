/*
 * Read-only view of one compilation's settings: id, encoding, source level, and its path and
 * pattern lists.
 */
package com.ellelia.jtest.data.api;

import java.util.List;

public interface ICompilationData {
  
  String getId();

  List<String> getSourcepath();

  List<String> getIncludes();

  List<String> getExcludes();
  
  List<String> getTests();

  List<String> getClasspath();

  List<String> getBinarypath();

  List<String> getBootpath();

  String getEncoding();

  String getSourcelevel();
}
