/*
 * Builds a project's id and display name from its Maven coordinates, both sharing one builder.
 */
package com.ellelia.jtest.plugin.maven.naming;

import com.ellelia.jtest.common.Pair;

import org.apache.maven.project.MavenProject;

public class DefaultNamingCreator implements INamingCreator {
	private static final String _MAVEN_SEPARATOR = ":"; //$NON-NLS-1$
	
 @Override
  public Pair<String, String> create(MavenProject project) {
    StringBuilder idNameBuilder = new StringBuilder();
    idNameBuilder.append(project.getGroupId());
    idNameBuilder.append(_MAVEN_SEPARATOR);
    idNameBuilder.append(project.getArtifactId());
    // The name is read before the version is appended. For group g, artifact a and version 1, the
    // pair is (g:a:1, g:a).
    String sName = idNameBuilder.toString();
    idNameBuilder.append(_MAVEN_SEPARATOR);
    idNameBuilder.append(project.getVersion());
    String sId = idNameBuilder.toString();
    return new Pair<String, String>(sId, sName);
  }
}
