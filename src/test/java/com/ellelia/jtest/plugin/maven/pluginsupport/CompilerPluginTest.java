/*
 * Checks CompilerPlugin against an in-memory Maven project. The first test gives the project one
 * compiler plugin with only a release setting and collects the ids of the compilations it reports.
 * The second test reads toolchain version strings through JdkInfo.
 */
package com.ellelia.jtest.plugin.maven.pluginsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellelia.jtest.plugin.api.IPluginCompilation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.maven.model.Build;
import org.apache.maven.model.Plugin;
import org.apache.maven.model.PluginManagement;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.xml.Xpp3Dom;
import org.junit.Test;

public class CompilerPluginTest {

  @Test
  public void aConfiguredCompilerGivesEachDefaultCompilationOnce() {
    // The plugin declares no executions, so the two ids expected below must come from the plugin
    // on its own. The release value is only configuration and does not change the expected ids.
    Plugin compiler = new Plugin();
    compiler.setArtifactId("maven-compiler-plugin");
    Xpp3Dom configuration = new Xpp3Dom("configuration");
    Xpp3Dom release = new Xpp3Dom("release");
    release.setValue("11");
    configuration.addChild(release);
    compiler.setConfiguration(configuration);
    MavenProject project = new MavenProject();
    project.setBuild(new Build());
    project.getBuild().addPlugin(compiler);
    project.getBuild().setPluginManagement(new PluginManagement());

    List<String> ids = new ArrayList<String>();
    for (IPluginCompilation compilation : new CompilerPlugin().getCompilations(project, null, Collections.<String>emptySet())) {
      ids.add(compilation.getId());
    }

    // Sorting removes any dependence on iteration order. Comparing against a two-element list also
    // fails if either id is reported twice.
    Collections.sort(ids);
    assertEquals(Arrays.asList("default-compile", "default-testCompile"), ids);
  }

  @Test
  public void toolchainVersionsWithMoreThanTwoPartsAreRead() {
    // "17.0.2" has three parts and a major of 17, so it counts as 9 or higher. "1.8.0_292" uses
    // the old 1.x scheme, where the major is 8.
    assertTrue(new CompilerPlugin.JdkInfo("17.0.2", "/jdk").isJDK9OrHigher());
    assertFalse(new CompilerPlugin.JdkInfo("1.8.0_292", "/jdk").isJDK9OrHigher());
  }
}
