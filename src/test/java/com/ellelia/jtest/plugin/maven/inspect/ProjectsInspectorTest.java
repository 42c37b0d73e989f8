/*
 * Checks how the project inspector turns Maven projects into PluginProject entries. Projects with
 * the same coordinates collapse, compile class paths take in their dependencies' paths
 * transitively, and compilations without an id are merged into the others. Each project gets its
 * compilations from a stub compiler support, so every class path in the assertions traces back to
 * an artifact id.
 */
package com.ellelia.jtest.plugin.maven.inspect;

import static org.junit.Assert.assertEquals;

import com.ellelia.jtest.data.api.ICompilationData;
import com.ellelia.jtest.plugin.PluginCompilation;
import com.ellelia.jtest.plugin.PluginProject;
import com.ellelia.jtest.plugin.api.IBuildPluginSupport;
import com.ellelia.jtest.plugin.api.IPluginCompilation;
import com.ellelia.jtest.plugin.api.ITestPluginSupport;
import com.ellelia.jtest.plugin.maven.LogWrapper;
import com.ellelia.jtest.plugin.maven.naming.DefaultNamingCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.model.Dependency;
import org.apache.maven.plugin.logging.SystemStreamLog;
import org.apache.maven.project.MavenProject;
import org.junit.Test;

public class ProjectsInspectorTest {

  /**
   * Gives each project a default-compile compilation whose class path is "<artifactId>.jar" and a
   * default-testCompile whose class path is "<artifactId>-test.jar".
   */
  private static final IBuildPluginSupport _COMPILER = new IBuildPluginSupport() {
    // The compilations do not depend on the repository or the ignored ids. Only the artifact id
    // shapes the class path: project "b" gets b.jar and b-test.jar.
    public List<IPluginCompilation> getCompilations(MavenProject project, ArtifactRepository localRepository, Set<String> ignoredids) {
      return Arrays.<IPluginCompilation>asList(compilation(COMPILATION_ID_DEFAULT, project.getArtifactId() + ".jar"),
          compilation(COMPILATION_TEST_ID_DEFAULT, project.getArtifactId() + "-test.jar"));
    }

    public List<String> getTestSourcepaths() {
      // No test sourcepaths are reported, so only the compilations above shape the projects.
      return Collections.emptyList();
    }
  };

  private static IPluginCompilation compilation(String sId, String sClasspath) {
    // Only the id and a single-entry, modifiable classpath are set; every other setting is null
    // and the override flag is off.
    return new PluginCompilation(sId, null, null, null, null, null, null, null, new ArrayList<String>(Collections.singletonList(sClasspath)), null, false);
  }

  private static MavenProject project(String sArtifactId, String... dependencies) {
    // Every project shares the group "g" and version "1" and lives in /work/<artifactId>. Two
    // projects with the same artifact id therefore get the same coordinates.
    MavenProject project = new MavenProject();
    project.setGroupId("g");
    project.setArtifactId(sArtifactId);
    project.setVersion("1");
    project.setFile(new File("/work/" + sArtifactId + "/pom.xml"));
    for (String sDependency : dependencies) {
      Dependency dependency = new Dependency();
      dependency.setGroupId("g");
      dependency.setArtifactId(sDependency);
      dependency.setVersion("1");
      // Each dependency is a compile-scope dependency on another project in group "g" at version
      // "1", so it can point at a project passed to the same inspection.
      dependency.setScope("compile");
      project.getDependencies().add(dependency);
    }
    return project;
  }

  private static Map<BuildArtifact, PluginProject> inspect(MavenProject... projects) {
    // Uses only the stub compiler support, no test supports, no repository and no ignored ids.
    return ProjectsInspector.inspect(Arrays.asList(projects), Collections.singletonList(_COMPILER), Collections.<ITestPluginSupport>emptyList(),
        null, Collections.<String>emptySet(), new LogWrapper(new SystemStreamLog()), new DefaultNamingCreator(), false);
  }

  private static ICompilationData find(PluginProject project, String sId) {
    // Looks up a compilation by exact id and fails the test with the project name when it is
    // absent.
    for (ICompilationData compilation : project.getCompilations()) {
      if (compilation.getId().equals(sId)) {
        return compilation;
      }
    }
    throw new AssertionError(sId + " not in " + project.getName());
  }

  @Test
  public void projectsWithTheSameIdCollapseToTheFirst() {
    // Both projects share coordinates g:a:1, so one entry remains. Its name is group:artifactId,
    // and its location is the folder of its pom.
    Collection<PluginProject> projects = inspect(project("a"), project("a")).values();

    assertEquals(1, projects.size());
    assertEquals("g:a", projects.iterator().next().getName());
    assertEquals("/work/a", projects.iterator().next().getLocation());
  }

  @Test
  public void classpathsOfDependenciesAreMergedTransitivelyAndTestCompilationsKept() {
    // c depends on b, and b depends on a. The projects are passed in that order, so each
    // dependency is given after the project that needs it.
    Map<BuildArtifact, PluginProject> projects = inspect(project("c", "b"), project("b", "a"), project("a"));
    PluginProject c = null;
    for (PluginProject project : projects.values()) {
      if (project.getName().equals("g:c")) {
        c = project;
      }
    }

    // c's compile class path holds its own jar first, then b.jar, then a.jar, which c reaches only
    // through b.
    assertEquals(Arrays.asList("c.jar", "b.jar", "a.jar"), find(c, IBuildPluginSupport.COMPILATION_ID_DEFAULT).getClasspath());
    // The test compilation keeps only its own class path; no dependency jars are added to it.
    assertEquals(Arrays.asList("c-test.jar"), find(c, IBuildPluginSupport.COMPILATION_TEST_ID_DEFAULT).getClasspath());
  }

  @Test
  public void everyCompilationWithoutAnIdIsMergedIntoTheOthers() {
    // A second support whose two compilations both have an empty id.
    IBuildPluginSupport custom = new IBuildPluginSupport() {
      public List<IPluginCompilation> getCompilations(MavenProject project, ArtifactRepository localRepository, Set<String> ignoredids) {
        return Arrays.<IPluginCompilation>asList(compilation("", "x.jar"), compilation("", "y.jar"));
      }

      public List<String> getTestSourcepaths() {
        return Collections.emptyList();
      }
    };
    ProjectDescription description = ProjectInspector.inspect(project("a"), Arrays.asList(_COMPILER, custom), Collections.<ITestPluginSupport>emptyList(),
        null, Collections.<String>emptySet(), new LogWrapper(new SystemStreamLog()), new DefaultNamingCreator(), false);

    // Both id-less class paths join the default compilation's a.jar. A set is compared, so the
    // order of entries is not checked.
    assertEquals(new HashSet<String>(Arrays.asList("a.jar", "x.jar", "y.jar")), new HashSet<String>(description.getCompilations().get(0).getClasspath()));
  }
}
