/*
 * Maps a Maven project to an (id, display name) pair.
 */
package com.ellelia.jtest.plugin.maven.naming;

import com.ellelia.jtest.common.Pair;

import org.apache.maven.project.MavenProject;

public interface INamingCreator {
  Pair<String, String> create(MavenProject project);
}
