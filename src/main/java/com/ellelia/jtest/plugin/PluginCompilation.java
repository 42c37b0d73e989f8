/*
 * Keeps a compilation's settings in the CompilationData base and adds two flags: override, which
 * the constructor sets, and custom, which only setCustom sets. JtestPluginUtil.mergeCompilations
 * creates one with null settings. It ORs custom across the inputs and sets override after applying
 * an overriding custom compilation.
 */
package com.ellelia.jtest.plugin;

import com.ellelia.jtest.data.impl.CompilationData;
import com.ellelia.jtest.plugin.api.IPluginCompilation;

import java.util.List;

/**
 * A compilation found by a build plugin support, or declared in the plugin's own configuration
 * (custom).
 */
public class PluginCompilation extends CompilationData implements IPluginCompilation {

  private boolean override;

  /**
   * Starts false, because the constructor takes no value for it.
   */
  private boolean custom;

  public PluginCompilation(String id, String encoding, String sourcelevel, List<String> sourcepath, List<String> includes, List<String> excludes,
      List<String> tests, List<String> binarypath, List<String> classpath, List<String> bootpath, boolean override) {
    super(id, encoding, sourcelevel, sourcepath, includes, excludes, tests, binarypath, classpath, bootpath);
    this.override = override;
  }

  public boolean getOverride() {
    return override;
  }

  public void setOverride(boolean override) {
    this.override = override;
  }

  public boolean isCustomCompilation() {
    return custom;
  }

  public void setCustom(boolean custom) {
    this.custom = custom;
  }
}
