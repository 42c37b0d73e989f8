package com.ellelia.jtest.common.basic.constants;

/**
 * Build information of the tool.
 */
public final class BuildConsts {

  /**
   * Returns the build id of the tool: the version written into the manifest of its jar, or an
   * empty string when the classes do not come from a jar.
   */
  public static String getToolFeatureId() {
    String sVersion = BuildConsts.class.getPackage().getImplementationVersion();
    return sVersion != null ? sVersion : "";
  }

  private BuildConsts() {}
}
