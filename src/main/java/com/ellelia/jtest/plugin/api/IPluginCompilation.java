package com.ellelia.jtest.plugin.api;

import com.ellelia.jtest.data.api.ICompilationData;
import com.ellelia.jtest.data.api.IModifiableCompilationData;

/**
 * Specialization of <code>ICompilationData</code> which provides property for marking if compilation settings should be used.
 */
public interface IPluginCompilation extends ICompilationData, IModifiableCompilationData {
  /**
   * Names of the compilations configuration element and of the fields each compilation entry can
   * carry.
   */
  final String PARAM_COMPILATIONS         = "compilations";
  final String PARAM_COMPILATION          = "compilation";
  final String PARAM_COMPILATION_ID       = "id";
  final String PARAM_COMPILATION_SOURCEPATH    = "sourcepath";
  final String PARAM_COMPILATION_INCLUDES      = "includes";
  final String PARAM_COMPILATION_EXCLUDES      = "excludes";
  final String PARAM_COMPILATION_TESTS         = "tests";
  final String PARAM_COMPILATION_BINARYPATH    = "binarypath";
  final String PARAM_COMPILATION_CLASSPATH     = "classpath";
  final String PARAM_COMPILATION_BOOTPATH      = "bootpath";
  final String PARAM_COMPILATION_ENCODING      = "encoding";
  final String PARAM_COMPILATION_SOURCELEVEL   = "sourcelevel";
  final String PARAM_COMPILATION_OVERRIDE      = "override";

  /**
   * Value for the override flag when a compilation does not give one.
   */
  final boolean OVERRIDE_DEFAULT  = false;

  /**
   * Marks whether this compilation's own settings should be used, as the type comment describes.
   */
  boolean getOverride();
  void setOverride( boolean override );

  /**
   * Returns <code>true</code> if this is a custom compilation.
   *
   * @return true for a custom compilation.
   */
  boolean isCustomCompilation();

}
