package com.ellelia.jtest.plugin.maven.pluginsupport;

import com.ellelia.jtest.plugin.api.ITestPluginSupport;

import org.codehaus.plexus.component.annotations.Component;

/**
 * Provides the test reports from the <em>maven-failsafe-plugin</em>.
 */
@Component(role=ITestPluginSupport.class, hint="maven-failsafe-plugin-support")
public class FailsafePluginSupport extends AbstractTestPluginSupport {
  /**
   * Values returned through getPluginId, getDefaultDirectory and getDirectoryTagName.
   */
  private static final String PLUGIN_ARTIFACT_ID = "maven-failsafe-plugin";
  /**
   * Default reports folder name, returned by getDefaultDirectory.
   */
  private static final String DEFAULT_DIRECTORY  = "failsafe-reports";
  /**
   * Name of the configuration tag, returned by getDirectoryTagName.
   */
  private static final String DIRECTORY_TAG_NAME = "reportsDirectory";
  /**
   * Returns the Maven plugin ID. For example, <i>maven-surefire-plugin</i>.
   * @return the Maven plugin ID.
   */
  public String getPluginId() {
    return PLUGIN_ARTIFACT_ID;
  }

  @Override
  public String getDefaultDirectory() {
    return DEFAULT_DIRECTORY;
  }

  @Override
  public String getDirectoryTagName() {
    return DIRECTORY_TAG_NAME;
  }

}
