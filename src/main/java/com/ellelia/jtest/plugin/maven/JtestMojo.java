/*
 * Maven goal that runs once for the whole reactor. It writes build information for the reactor
 * projects to a JSON data file, then launches the jtestcli command unless skipping is enabled.
 * executeMojo logs its parameters, builds a JSONCreator.MavenDescription, reads the user
 * toolchains file, writes the JSON and fills in a default report directory. The projects returned
 * by JSONCreator are kept in a field, so that a later call to getExcludes can add their test
 * source directories as exclusions.
 */
package com.ellelia.jtest.plugin.maven;

import com.ellelia.jtest.common.basic.constants.IConfigurationConsts;
import com.ellelia.jtest.data.api.ICompilationData;
import com.ellelia.jtest.plugin.JtestPluginUtil;
import com.ellelia.jtest.plugin.PluginProject;
import com.ellelia.jtest.plugin.api.IPluginConsts;
import com.ellelia.jtest.plugin.maven.naming.DefaultNamingCreator;
import com.ellelia.jtest.plugin.maven.naming.ExpressionNamingCreator;
import com.ellelia.jtest.plugin.maven.naming.INamingCreator;
import com.ellelia.jtest.plugin.maven.pluginsupport.JtestCoverageSupport;
import com.ellelia.jtest.plugin.maven.pluginsupport.ToolchainFileSupport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.exec.ExecuteException;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;
import org.xml.sax.SAXException;

/**
 * Goal which executes Jtest command.
 */
@Mojo(name="jtest",
aggregator = true,
requiresDependencyCollection = ResolutionScope.NONE,
requiresDependencyResolution = ResolutionScope.COMPILE
)
public class JtestMojo extends AbstractReportingPlugin {

   //
   // Maven Parameters
   //

   /**
    * Configuration used for Jtest execution
    */
   @Parameter(alias="config", property="jtest.config", required=false)
   protected final String          config = null;

   /**
    * Fail execution of build
    */
   @Parameter(alias="fail", property="jtest.fail", defaultValue="false", required=false)
   protected final String          fail = null;

   /**
    * exclude test sources
    */
   @Parameter(alias="excludeTestSources", property="jtest.excludeTestSources", defaultValue="true", required=false)
   private final String          excludeTestSources = null;

   /**
    * Target directory for Jtest Reports
    */
   @Parameter(alias="report", property="jtest.report", required=false)
   protected File                  report = null;
   
   /**
    * Current dir
    */
   @Parameter( defaultValue = "${basedir}", readonly = true)
   private File _basedir;

   /**
    * The projects in the reactor.
    */
   @Parameter( defaultValue = "${reactorProjects}", readonly = true )
   private List<MavenProject> _projects;

   /**
    * Imports test execution reports even though no test execution outcome has been found
    */
   @Parameter(alias="forceTestReportsImport", property="jtest.forceTestReportsImport", defaultValue="false", required=false)
   private Boolean forceTestReportsImport;
   
   /**
    * Stays empty until executeMojo has written the JSON. While it is empty, getExcludes adds no
    * test exclusions and returns the base excludes unchanged.
    */
   private Collection<PluginProject> _pluginProjects = Collections.emptyList();

   
   /**
    * Order matters here. The JSON and the default report directory are produced before the skip
    * check, so they exist even when skip is set. They also come before MojoUtil.runCommand, which
    * builds the jtestcli command from this object's getters.
    */
   @Override
   public void executeMojo() throws MojoExecutionException {

      debugLogging();

      final JSONCreator.MavenDescription mavenDescription = new JSONCreator.MavenDescription(
            _projects,
            _buildPlugins,
            _testPlugins,
            this.getIgnoredCompilationIds(),
            this._localRepository,
            getNamingCreator(),
            forceTestReportsImport
            );
      // Failures while parsing the toolchains file are only logged, and the goal carries on.
      try {
         ToolchainFileSupport.readXML(mavenSession.getRequest().getUserToolchainsFile());
      } catch (ParserConfigurationException e) {
         logger.error(e);
      } catch (IOException e) {
         logger.error(e);
      } catch (SAXException e) {
         logger.error(e);
      }
      // getData() supplies the path of the JSON file. The returned projects are kept for
      // getExcludes.
      _pluginProjects = JSONCreator.makeJSON(logger, getData(), mavenDescription, JtestCoverageSupport.RUNTIME.EXISTS);

      if (report == null) {
         // With no report parameter, the report goes into a directory named jtestDirName under
         // mavenProject's build directory, for example target/<jtestDirName>.
         report = new File(mavenProject.getBuild().getDirectory(), jtestDirName);
      }

      if(getSkip()){
         logger.info(IPluginConsts.MSG_EXECUTION_SKIP);
         return;
      }

      // An ExecuteException is rethrown keeping only its message. Any other exception is logged
      // first and then wrapped together with its cause.
      try {
         MojoUtil.runCommand(this, _basedir, logger);
      } catch (ExecuteException ee) {
         throw new MojoExecutionException(ee.getMessage());
      } catch (Exception e) {
         logger.error(e);
         throw new MojoExecutionException(e.getMessage(), e);
      }
   }

   /**
    * Returns configuration suite
    * @return
    */
   public String getConfig(){
      return config;
   }

   @Override
   protected void setReport(File report) {
      this.report = report;
   }

   /**
    * Returns the report directory in absolute form.
    */
   public String getReport() {
      return toAbsolutePath(report);
   }

   @Override
   public String[] getExcludes() {      
      String[] excludes = super.getExcludes();
      // Test directories are excluded unless excludeTestSources equals "false" in any letter case,
      // and only once executeMojo has filled _pluginProjects.
      if (!excludeTestSources.equalsIgnoreCase(Boolean.FALSE.toString()) && !_pluginProjects.isEmpty()) {
         Set<String> sExcludedTestPatterns = new HashSet<String>();
         for (PluginProject pluginProject : _pluginProjects) {
            for (ICompilationData compilation : pluginProject.getCompilations()) {
                  for (String testDir : compilation.getTests()) {
                     // Each test directory of each compilation becomes PATTERN_PATH_PREFIX plus
                     // that directory. The set drops duplicates shared by several compilations.
                     sExcludedTestPatterns.add(IConfigurationConsts.PATTERN_PATH_PREFIX + testDir);
                  }
               }
         }
         // No test directories found means the base excludes are returned as they are, which may
         // be null.
         if (sExcludedTestPatterns.isEmpty()) {
            return excludes;
         }
         // A null base list starts as an empty list, so the patterns can still be added.
         ArrayList<String> lExcludes = excludes == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(excludes));
         // Two or more patterns are stored in a list file under the temp directory, and only that
         // file's absolute path is added. For example, two test directories add one entry, the
         // list file path, while a single test directory adds its pattern directly.
         if (sExcludedTestPatterns.size() > 1) {
            File lstFile = JtestPluginUtil.storeLst(sExcludedTestPatterns, new File(getTempDir()), "testExcludes");
            lExcludes.add(lstFile.getAbsolutePath());
            logger.debug("Exclude Test Patterns is stored in " + lstFile.getAbsolutePath() + "file");
         } else {
            lExcludes.addAll(sExcludedTestPatterns);
            logger.debug("Exclude Test Patterns:");
            for (String sExcludedTestPattern : sExcludedTestPatterns) {
               logger.debug("  " + sExcludedTestPattern);
            }
         }
         return lExcludes.toArray(new String[lExcludes.size()]);
      }
      return excludes;
   }

   @Override
   public String getTempDir() {
      // Temporary files, such as the test exclude list, go into the Jtest directory.
      return getJtestDir();
   }
   
   public Boolean getFail() {
      // The string parameter is turned into a Boolean by JtestPluginUtil.parseBoolean.
      return JtestPluginUtil.parseBoolean(fail);
   }

   /**
    * Without projectNameTemplate the default naming is used. Otherwise project names come from the
    * template expression.
    */
   private INamingCreator getNamingCreator() {
      if (projectNameTemplate == null) {
         return new DefaultNamingCreator();
      }
      return new ExpressionNamingCreator(projectNameTemplate);
   }

   /**
    * Only writes debug messages. _projects is iterated directly, so it must be set before this
    * runs.
    */
   private void debugLogging() {

      {
         logger.debug("List of visible projects:");
         for (MavenProject project : _projects) {
            logger.debug("  " + project.getId());
         }
      }

      logger.debug("List of parameters:");
      logger.debug("  config: " + MojoUtil.printIfNotNull(config));
      logger.debug("  fail: " + MojoUtil.printIfNotNull(fail));
      logger.debug("  excludeTestSources: " + MojoUtil.printIfNotNull(excludeTestSources));
      logger.debug("  report: " + MojoUtil.printIfNotNull(report));
      logger.debug("  home: " + MojoUtil.printIfNotNull(home));
      logger.debug("  skip: " +  MojoUtil.printIfNotNull(skip));
      logger.debug("  publish: " + MojoUtil.printIfNotNull(publish));
      logger.debug("  projectNameTemplate: " + MojoUtil.printIfNotNull(projectNameTemplate));
      logger.debug("  showDetails: " + MojoUtil.printIfNotNull(showDetails));
      logger.debug("  dataUpdate: " + MojoUtil.printIfNotNull(dataUpdate));

      logger.debug("  excludes:");
      if(excludes != null){
         for(String sExclude : excludes){
            logger.debug("    " + sExclude);
         }
      }

      logger.debug("  includes:");
      if(includes != null){
         for(String sInclude : includes){
            logger.debug("    " + sInclude);
         }
      }

      logger.debug("  resources:");
      if(resources != null){
         for(String sResource : resources){
            logger.debug("    " + sResource);
         }
      }

      logger.debug("  settings:");
      if(settingsList != null){
         for(File settingsFile : settingsList){
            logger.debug("    " + settingsFile.getAbsolutePath());
         }
      }
   }
}
