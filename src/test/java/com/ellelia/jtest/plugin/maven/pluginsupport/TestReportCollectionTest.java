/*
 * Checks where SurefirePlugin.getOutcomes looks for test reports. Before each test, the project's
 * build directory is a temporary folder whose surefire-reports directory holds one XML report and
 * one text report. A test may add a surefire execution, optionally with a reportsDirectory
 * setting. The result is compared with single-file junit outcomes.
 */
package com.ellelia.jtest.plugin.maven.pluginsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellelia.jtest.plugin.TestOutcome;
import com.ellelia.jtest.plugin.maven.LogWrapper;

import java.io.File;
import java.util.Collections;
import java.util.Set;

import org.apache.maven.model.Build;
import org.apache.maven.model.Plugin;
import org.apache.maven.model.PluginExecution;
import org.apache.maven.plugin.logging.SystemStreamLog;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.xml.Xpp3Dom;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestReportCollectionTest {

  @Rule
  public TemporaryFolder _temp = new TemporaryFolder();

  private MavenProject _project;
  private File _defaultReport;

  @Before
  public void setUp() throws Exception {
    _project = new MavenProject();
    _project.setBuild(new Build());
    // With the build directory at the temporary root, the default reports directory resolves to
    // the surefire-reports folder created next.
    _project.getBuild().setDirectory(_temp.getRoot().getAbsolutePath());
    _temp.newFolder("surefire-reports");
    _defaultReport = _temp.newFile("surefire-reports/TEST-a.ATest.xml");
    // The text report sits beside the XML one, so the expected single outcome shows that only the
    // TEST-*.xml file is picked up.
    _temp.newFile("surefire-reports/a.ATest.txt");
  }

  /**
   * The flag asks for reports to be imported even when no surefire plugin is declared; the last
   * test shows its effect.
   */
  private Set<TestOutcome> outcomes(boolean bForceTestReportsImport) {
    return new SurefirePlugin().getOutcomes(_project, new LogWrapper(new SystemStreamLog()), bForceTestReportsImport);
  }

  private PluginExecution addSurefireExecution() {
    Plugin surefire = new Plugin();
    surefire.setArtifactId("maven-surefire-plugin");
    PluginExecution execution = new PluginExecution();
    execution.setId("default-test");
    surefire.addExecution(execution);
    _project.getBuild().addPlugin(surefire);
    return execution;
  }

  @Test
  public void anExecutionWithoutReportsDirectoryGivesTheXmlReportsOfTheDefaultDirectory() {
    addSurefireExecution();

    // No reportsDirectory is configured, so the default directory is scanned.
    assertEquals(Collections.singleton(TestOutcome.singleFile("junit", _defaultReport)), outcomes(false));
  }

  @Test
  public void theConfiguredReportsDirectoryIsScannedInstead() throws Exception {
    File custom = _temp.newFolder("custom");
    File report = new File(custom, "TEST-b.BTest.xml");
    report.createNewFile();
    Xpp3Dom configuration = new Xpp3Dom("configuration");
    Xpp3Dom reportsDirectory = new Xpp3Dom("reportsDirectory");
    reportsDirectory.setValue(custom.getAbsolutePath());
    configuration.addChild(reportsDirectory);
    // The setting goes on the execution, not on the plugin, and it is still honoured.
    addSurefireExecution().setConfiguration(configuration);

    // The default report is not in the result, so the configured directory replaces the default
    // one rather than adding to it.
    assertEquals(Collections.singleton(TestOutcome.singleFile("junit", report)), outcomes(false));
  }

  @Test
  public void withoutThePluginTheDefaultDirectoryIsReadOnlyWhenForced() {
    // With no surefire plugin, nothing is read unless the flag is set; when it is set, the default
    // directory is scanned.
    assertTrue(outcomes(false).isEmpty());
    assertEquals(Collections.singleton(TestOutcome.singleFile("junit", _defaultReport)), outcomes(true));
  }
}
