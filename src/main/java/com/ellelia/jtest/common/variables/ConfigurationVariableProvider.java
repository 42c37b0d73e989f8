/*
 * Offers the variable "jtest.installdir", whose resolver returns the install directory last stored
 * through setInstallDir.
 */
package com.ellelia.jtest.common.variables;

import com.ellelia.xtest.common.api.variables.IDynamicVariableProvider;
import com.ellelia.xtest.common.api.variables.IDynamicVariableResolver;
import com.ellelia.xtest.services.api.IParasoftServiceContext;

public class ConfigurationVariableProvider implements IDynamicVariableProvider {

  public static final String COMPONENT_NAME = "com.ellelia.jtest.common.variables.ConfigurationVariableProvider";
  /**
   * Static, so a value set through any instance is shared by all instances and by every resolver
   * already handed out; null until set.
   */
  private static String _sInstallDir = null;

  @Override
  public String getDescription() {
    return "Resolves variable used in defalt.properties -  Jtest configuration file";
  }

  @Override
  public String getExampleUsage() {
    return "${jtest.jtesthome}/rules/user <-path to rule wizard rule files given rlative to Jtest instalation directory.";
  }

  @Override
  public IDynamicVariableResolver getResolver() {
    // A new resolver on each call; it reads the static field when asked, not when created, and
    // returns null for any other name and while the directory is unset.
    return new IDynamicVariableResolver() {
      
      @Override
      public String resolveValue(String varName, String storeName,
          IParasoftServiceContext context) {
        if ("jtest.installdir".equals(varName)) {
          return _sInstallDir;
        } else {
          return null;
        }
      }
    };
  }

  @Override
  public String getVariableName() {
    return "jtest.installdir";
  }
  
  public void setInstallDir(String installdir) {
    _sInstallDir = installdir;
  }
}
