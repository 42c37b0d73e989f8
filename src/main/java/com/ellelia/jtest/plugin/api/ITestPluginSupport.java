package com.ellelia.jtest.plugin.api;

import com.ellelia.jtest.plugin.TestOutcome;
import com.ellelia.jtest.plugin.maven.LogWrapper;

import java.util.Set;

import org.apache.maven.project.MavenProject;

/**
 * Support for tests outcomes in plugins specific for build tools.
 */
public interface ITestPluginSupport {

  /**
   * Build system dependent implementation of this method should provide data about the number of tests and their outcomes.
   * 
   * @return test outcomes data
   */
  public Set< TestOutcome > getOutcomes( MavenProject project, LogWrapper plog, boolean resultsDirPresent );

  /**
   * Returns plugin identifier.
   * 
   * @return plugin identifier
   */
  public String getPluginId();
}
