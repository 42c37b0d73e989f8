/*
 * Immutable identity key for a Maven module or a declared dependency, used to match projects and
 * dependencies in maps. The project constructor takes id and name from the naming creator's pair,
 * while the dependency constructor derives them from coordinates; both also keep
 * groupId:artifactId:version as the full id. equals, hashCode and toString use only id, so a
 * project and a dependency match only when the creator's id equals the dependency's
 * groupId:artifactId:version form.
 */
package com.ellelia.jtest.plugin.maven.inspect;

import com.ellelia.jtest.common.Pair;
import com.ellelia.jtest.plugin.maven.naming.INamingCreator;

import javax.annotation.Nonnull;

import org.apache.maven.model.Dependency;
import org.apache.maven.project.MavenProject;

//Immutable class  
public class BuildArtifact {

  private static final String _MAVEN_SEPARATOR = ":";

  private final String id;
  private final String name;

  // full maven id: groupId:artifactId:version
  private final String _fullId;
  
  /**
   * Creates the artifact with id and name provided by the naming creator.
   */
  public BuildArtifact( INamingCreator namingCreator, @Nonnull MavenProject project ) {
    // The first element of the pair becomes id and the second becomes name.
    final Pair<String, String> names = namingCreator.create(project);
    _fullId = project.getGroupId() + ':' + project.getArtifactId() + ':' + project.getVersion();
    
    name = names.getSecond();
    
    id = names.getFirst();
  }

  //
  // Constructors
  //
  public BuildArtifact( Dependency dependency ) {
    // For groupId org.x, artifactId core and version 1.0, the name is org.x:core and the id is
    // org.x:core:1.0, the same text as the full id.
    StringBuilder idNameBuilder = new StringBuilder();
    
    // add groupId and artifact id
    idNameBuilder.append(dependency.getGroupId());
    idNameBuilder.append(_MAVEN_SEPARATOR);
    idNameBuilder.append(dependency.getArtifactId());
    name = idNameBuilder.toString();
     
    // add version
    idNameBuilder.append(_MAVEN_SEPARATOR);
    idNameBuilder.append(dependency.getVersion());
    id = idNameBuilder.toString();
    
    _fullId = dependency.getGroupId() + _MAVEN_SEPARATOR 
        + dependency.getArtifactId() + _MAVEN_SEPARATOR 
        + dependency.getVersion();
   }

  //
  // Getters
  //
  
  public String getFullId() {
    return _fullId;
  }

  //
  // Core methods
  //
  
  @Override
  public boolean equals( Object obj ) {
    // Name and full id play no part, so two artifacts with the same id but different names are
    // equal.
    if (obj instanceof BuildArtifact) {
      return this.id.equals(((BuildArtifact) obj).id);
    }
    return false;
  }

  public String getName() {
    return this.name;
  }

  @Override
  public int hashCode() {
    return this.id.hashCode();
  }

  @Override
  public String toString() {
    return this.id;
  }
  
}
