/*
 * Contract for build-tool adapters: getCompilations builds plugin compilations for a Maven project
 * from its local repository and a set of ignored ids, and getTestSourcepaths lists test source
 * paths.
 */
package com.ellelia.jtest.plugin.api;

import java.util.List;
import java.util.Set;

import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.project.MavenProject;

public interface IBuildPluginSupport {
    String COMPILATION_ID_DEFAULT      = "default-compile";
    String COMPILATION_TEST_ID_DEFAULT = "default-testCompile";

    public List<IPluginCompilation> getCompilations( MavenProject project, ArtifactRepository localRepository, Set<String> ignoredids );

    public List< String > getTestSourcepaths();
}
