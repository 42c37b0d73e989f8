/*
 * Turns a project's declared dependencies into BuildArtifact keys, keeping only those whose scope
 * is in a given list. The main variant keeps compile, provided and system, and the test variant
 * also keeps runtime and test.
 */
package com.ellelia.jtest.plugin.maven.inspect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.maven.model.Dependency;
import org.apache.maven.project.MavenProject;

public class DependencyCollector {

  // Maven compile artifact dependency scopes
  private static final String[] NORMAL_SCOPES = {"compile", "provided", "system"};
  
  // Maven test compile artifact dependency scopes
  private static final String[] TEST_SCOPES = {"compile", "provided", "system", "runtime", "test"};
  
  /*package*/ static List<BuildArtifact> collectDependencies( MavenProject project, String... aScopes ) {
    final List<String> scopes = Arrays.asList(aScopes);
    final List<Dependency> dependencies = project.getDependencies();
    final List<BuildArtifact> artifactDependencies = new ArrayList<BuildArtifact>( dependencies.size() );
    
    for (Dependency dependency : dependencies) {
      // A dependency whose scope is absent from the list, a null scope included, is left out; the
      // result keeps the project's declaration order.
      if ( scopes.contains( dependency.getScope() ) ) {
        artifactDependencies.add( new BuildArtifact( dependency ) );
      }
    }
    
    return artifactDependencies;
  }
  
  
  /*package*/ static List<BuildArtifact> collectDependencies( MavenProject project ) {
    return collectDependencies( project, NORMAL_SCOPES );
  }
  
  /*package*/ static List<BuildArtifact> collectTestDependencies( MavenProject project ) {
    return collectDependencies( project, TEST_SCOPES );
  }
  
}
