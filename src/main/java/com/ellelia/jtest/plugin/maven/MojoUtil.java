/*
 * Static helpers for the Maven goals. They cover directory scanning with include and exclude
 * patterns, checking a Jtest installation, building the -javaagent VM argument from a saved
 * settings file, launching jtestcli and turning its result into Maven exceptions, and giving
 * null-safe text for debug output. createAgentVmArgs checks the home directory and the agent jar,
 * then calls storeSettings, so the settings file exists before the argument that points to it is
 * built. The class cannot be instantiated.
 */
package com.ellelia.jtest.plugin.maven;

import com.ellelia.jtest.execution.runtime.api.IAgentConsts;
import com.ellelia.jtest.plugin.CoverageUtil;
import com.ellelia.jtest.plugin.EJDKVersion;
import com.ellelia.jtest.plugin.JtestCliRunner;
import com.ellelia.jtest.plugin.JtestPluginUtil;
import com.ellelia.jtest.plugin.api.IJtestPlugin;
import com.ellelia.jtest.plugin.api.IPluginConsts;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.codehaus.plexus.util.DirectoryScanner;

/**
 * Contains utility methods related to Mojo steering
 */
final class MojoUtil {

   public static final String JTEST_LOG_PREFIX = "Jtest: ";
   
   /**
    * computeIncludedFiles returns paths relative to dir, and toAbsoluteFiles resolves them against
    * a base directory. A null or missing dir gives an empty list instead of an error.
    */
   static class DirScanner {
      static List<String> computeIncludedFiles(final List<String> includes, final List<String> excludes, final File dir) {
         if (dir != null && dir.exists()) {
            return new DirScanner(includes, excludes, dir).includedFiles();
         } else {
            return Collections.emptyList();
         }
      }
      
      /**
       * files must not be null. Each relative path is resolved against baseFile: with base /out,
       * "a/B.class" becomes /out/a/B.class.
       */
      static List<File> toAbsoluteFiles(final File baseFile, List<String> files) {
         final List<File> absoluteFiles = new ArrayList<File>(files.size());
         for (String sFile : files) {
            absoluteFiles.add(new File(baseFile, sFile));
         }
         return absoluteFiles;
      }

      private final File _dir;
      private final List<String> _includes;
      private final List<String> _excludes;
      private DirScanner(final List<String> includes, final List<String> excludes, File classDir){
         _includes = includes;
         _excludes = excludes;
         _dir = classDir;
      }
      
      private List<String> includedFiles() {
         final DirectoryScanner scanner = new DirectoryScanner();
         scanner.setBasedir(_dir);
         // A null or empty pattern list is not passed on, so the scanner keeps its own defaults
         // for that side.
         if (!JtestPluginUtil.isEmpty(_includes)) {
            scanner.setIncludes(_includes.toArray(new String[_includes.size()]));
         }
         if (!JtestPluginUtil.isEmpty(_excludes)) {
            scanner.setExcludes(_excludes.toArray(new String[_excludes.size()]));
         }
         scanner.scan();
         // The returned list is fixed-size and backed by the scanner's array.
         return Arrays.asList(scanner.getIncludedFiles());
      }
   }
   
   /**
    * Creates vmArgs entry for Agent
    * @param settings generated settings for Agent
    * @param settingsFile path to Settings file
    * @param home Jtest home dir
    * @param logger {@link LogWrapper} object
    * @return complete "-javaagent" directive to be appended to vmArgs 
    * @throws MojoExecutionException
    */
   public static String createAgentVmArgs(
         final Properties settings,
         final File                      settingsFile,
         final File                      home,
         final LogWrapper                     logger,
         final EJDKVersion               ejdkVersion) throws MojoExecutionException {
      // validate Jtest home
      if (home == null || !home.exists()) {
         // Both a null home and a missing directory end up here. For a null home the message shows
         // "null".
         throw new MojoExecutionException(String.format("Jtest installation directory %s does not exist. Check \"home\" parameter", home));
      }
      // validate JTest agent
      final File agentFile = new File(home, IAgentConsts.AGENT_RELATIVE_PATH);
      if (!agentFile.exists()) {
         throw new MojoExecutionException(String.format("Jtest Agent path %s does not exist. Check installation package.",
               agentFile.getAbsolutePath()));
      }

      // The settings are saved before the argument is built, because the agent argument refers to
      // this file.
      storeSettings(settings, settingsFile, logger);

      try {
         // The FileNotFoundException is wrapped, so callers only have to deal with
         // MojoExecutionException.
         return CoverageUtil.createAgentVmArg(agentFile, settingsFile, true, ejdkVersion);
      } catch (FileNotFoundException fnfe) {
         throw new MojoExecutionException(fnfe.getMessage(), fnfe);
      }
   }

   /**
    * Returns Agent jar file
    * @param home Jtest home dir
    * @param logger {@link LogWrapper} object
    * @return Agent jar file inside Jtest home dir
    * @throws MojoExecutionException
    */
   public static File getAgent(final File home, final LogWrapper logger) throws MojoExecutionException {
      // validate Jtest home
      if (home == null || !home.exists()) {
         // Unlike createAgentVmArgs, this checks only the home directory, not whether the agent
         // jar exists.
         throw new MojoExecutionException(String.format("Jtest installation directory %s does not exist. Check \"home\" parameter", home));
      }

      return new File(home, IAgentConsts.AGENT_RELATIVE_PATH);
   }

   /**
    * Saves agent properties in a file.
    * @param properties Agent properties
    * @param propFile path to location to save Agent properties 
    * @param logger {@link LogWrapper} object
    * @throws MojoExecutionException in case of storing Agent properties problems
    */
   public static void storeSettings(final Properties properties,
         final File                      propFile,
         final LogWrapper                     logger) throws MojoExecutionException {
      // A directory path fails before anything is written. An existing file is deleted and then
      // written again.
      if (propFile.isDirectory()) {
         logger.error("Paramter \"agentSettings\" points to directory.");
         throw new MojoExecutionException("File " + propFile + " is a directory.");
      }
      if (propFile.isFile()) {
         logger.info("Deleting existing Agent settings file.");
         propFile.delete();
      }

      FileOutputStream out = null;

      try {
         out = new FileOutputStream(propFile);
         properties.store(out, "Jtest Agent settings.");
      } catch (IOException ioe) {
         throw new MojoExecutionException("Unable to save Agent settings file.", ioe);
      } finally {
         // closeQuietly accepts a null stream and hides close errors, so a failed open reports
         // only the original IOException.
         IOUtils.closeQuietly(out);
      }

   }

   /**
    * Runs jtestcli with the command line and arguments created from
    * <code>plugin</code>.
    * 
    * @param plugin
    * @param basedir current dir
    * @param logger
    * @throws Exception
    */
   static void runCommand(IJtestPlugin plugin, File basedir, LogWrapper logger) throws Exception {

      // The command and its arguments are both derived from the plugin object, so its getters must
      // already return final values.
      String execCommand = JtestPluginUtil.createJtestCli(plugin);
      List<String> arguments = JtestPluginUtil.createArgs(plugin);

      logger.info("Working dir: " + basedir.toString());
      logger.info("Execute command: " + JtestPluginUtil.mergeExecWithArgs(execCommand, arguments));

      final JtestCliRunner jtestCliRunner =
            JtestCliRunner.builder()
            .commandLine(execCommand)
            .arguments(arguments)
            .workingDir(basedir)
            .build();

      // Blocks until jtestcli ends. A missing home is checked first and raised as a
      // MojoFailureException. A positive exit code is logged and the runner's exception is thrown.
      // An exit code of zero or below returns normally.
      JtestCliRunner.ExecutionInfo info = jtestCliRunner.runAndWaitForFinish();
      if (info.missingJtesthome()) {
         throw new MojoFailureException("jtest.home property is missing or invalid, cannot locate jtestcli executable");
      }
      if (info.exitCode() > 0) {
         logger.error(IPluginConsts.MSG_EXIT_CODE + info.exitCode());
         throw info.getException();
      }
   }

   /**
    * A null value gives an empty string, so debug lines show nothing instead of "null".
    */
   public static final String printIfNotNull(String sValue){
      if(sValue == null) {
         return "";
      }
      else {
         return sValue;
      }
   }

   /**
    * A non-null file is printed as its absolute path.
    */
   public static final String printIfNotNull(File fValue){
      if(fValue == null) {
         return "";
      }
      else {
         return fValue.getAbsolutePath();
      }
   }

   /**
    * The private constructor stops instances from being created.
    */
   private MojoUtil() {}

}
