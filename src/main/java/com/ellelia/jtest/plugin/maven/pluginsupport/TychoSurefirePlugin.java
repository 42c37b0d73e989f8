/*
 * Supplies the values that AbstractTestPluginSupport needs for tycho-surefire-plugin: the artifact
 * id to match, the configuration tag naming the reports directory, and a default directory name.
 * It is registered as a Plexus ITestPluginSupport component under its hint.
 */
package com.ellelia.jtest.plugin.maven.pluginsupport;

import com.ellelia.jtest.plugin.api.ITestPluginSupport;

import org.codehaus.plexus.component.annotations.Component;

@Component (role=ITestPluginSupport.class, hint="tycho-surefire-plugin-support")
public class TychoSurefirePlugin extends AbstractTestPluginSupport
{

  @Override
  public String getPluginId()
  {
    return PLUGIN_ARTIFACT_ID;
  }

  @Override
  public String getDefaultDirectory()
  {
    return DEFAULT_DIRECTORY;
  }
  
  @Override
  public String getDirectoryTagName(){
    return DIRECTORY_TAG_NAME;
  }

  private static final String PLUGIN_ARTIFACT_ID = "tycho-surefire-plugin";
  private static final String DEFAULT_DIRECTORY = "surefire-reports";
  private static final String DIRECTORY_TAG_NAME = "reportsDirectory";

}
