/*
 * Fills a user-supplied pattern with a project's coordinates and base directory, and returns the
 * result as both id and display name.
 */
package com.ellelia.jtest.plugin.maven.naming;

import com.ellelia.jtest.common.Pair;

import org.apache.maven.project.MavenProject;

public class ExpressionNamingCreator implements INamingCreator {
	private String _sExpression = null;

	public ExpressionNamingCreator(String sExpression){
		_sExpression = sExpression;
	}

	@Override
	public Pair<String, String> create(MavenProject project) {
    // Placeholders such as [groupId] match in any letter case. The replacement text is itself read
    // by replaceAll, where '$' and '\' are special.
    String sExpression = _sExpression.replaceAll("(?i)\\[groupId\\]", project.getGroupId()); // $NON-NLS-1$
	  sExpression = sExpression.replaceAll("(?i)\\[artifactId\\]", project.getArtifactId()); // $NON-NLS-1$
	  sExpression = sExpression.replaceAll("(?i)\\[version\\]", project.getVersion()); // $NON-NLS-1$
	  // Backslashes become forward slashes before substitution, so C:\work\p is inserted as
	  // C:/work/p.
	  sExpression = sExpression.replaceAll("(?i)\\[basedir\\]", project.getBasedir().getAbsolutePath().replace('\\', '/')); // $NON-NLS-1$

	  // XXX return same value for id and display name.
	  return new Pair<String, String>(sExpression, sExpression);
	}
}
