/*
 * Finds directories of XML test reports written by a Maven test plugin and wraps them as
 * JUnit-type outcomes. getOutcomes gathers the build and plugin-management plugins whose artifact
 * id equals the subclass's plugin id. It hands them to a Collector, which walks every execution of
 * each plugin. An execution's configured report directory is used when present, otherwise the
 * default directory under the build directory. Each directory holding XML files yields one
 * outcome. The project name is kept in a field that Collector reads for its log messages.
 */
package com.ellelia.jtest.plugin.maven.pluginsupport;

import com.ellelia.jtest.plugin.TestOutcome;
import com.ellelia.jtest.plugin.XmlDirectoryScanner;
import com.ellelia.jtest.plugin.api.IPluginConsts;
import com.ellelia.jtest.plugin.api.ITestPluginSupport;
import com.ellelia.jtest.plugin.maven.LogWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.maven.model.Build;
import org.apache.maven.model.Plugin;
import org.apache.maven.model.PluginExecution;
import org.apache.maven.model.PluginManagement;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.xml.Xpp3Dom;

abstract class AbstractTestPluginSupport implements ITestPluginSupport {

	/**
	 * Overwritten by each getOutcomes call before Collector runs, so log messages name the project
	 * currently being processed.
	 */
	private String projectName = ""; //$NON-NLS-1$

	public Set<TestOutcome> getOutcomes(MavenProject mavenProject, LogWrapper logger, boolean forceTestReportsImport) {
		projectName = mavenProject.getName();
		logger.debug(String.format("Collecting test results [%s] for %s", getPluginId(), projectName)); //$NON-NLS-1$
		List<Plugin> buildPlugins = getBuildPlugins(mavenProject);
		// An empty list is only logged. collect still runs so the forced default scan can apply.
		if (buildPlugins.size() < 1){
			logger.debug("Plugins are not found in " + projectName + " project"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return collect(mavenProject, buildPlugins, logger, forceTestReportsImport);
	}
	
	/*
	 * Removes all plugins that does not match this plugin id.
	 */
	private List<Plugin> filter(List<Plugin> buildPlugins) {
		List<Plugin> suitablePlugins = new ArrayList<Plugin>();
		for (Plugin plugin : buildPlugins) {
			// Only the artifact id is compared and the group id is ignored, so a plugin listed in
			// both sections is kept twice.
			if (getPluginId().equals(plugin.getArtifactId())) {
				suitablePlugins.add(plugin);
			}
		}
		return suitablePlugins;
	}

	/*
	 * Collects plugins from build section as well as from plugin management section.
	 */
	private List<Plugin> getBuildPlugins(MavenProject mavenProject){
		// Copies the build list so that appending management plugins leaves the project's own list
		// untouched.
		List<Plugin> buildPlugins = new ArrayList<Plugin>(mavenProject.getBuildPlugins());
		PluginManagement pluginManagement = mavenProject.getPluginManagement();
		if (pluginManagement != null) {
			List<Plugin> managementPlugins = pluginManagement.getPlugins();
			if (managementPlugins != null && managementPlugins.size() > 0) {
				buildPlugins.addAll(managementPlugins);
			}
		}
		return filter(buildPlugins);
	}
	
	private Set<TestOutcome> collect(MavenProject project, List<Plugin> plugins, LogWrapper logger, 
	    boolean forceTestReportsImport){
		Collector collector = new Collector(project, plugins, logger, forceTestReportsImport);
		return collector.collect();
	}
	
	/**
	 * Looks up for xml documents with test results in directories configured by tag {@link #getDirectoryTagName()} or in {@link #getDefaultDirectory()} path. <br>
	 * 
	 */
	class Collector {
		private final LogWrapper _logger;
		private final List<Plugin> _plugins;
		private final MavenProject _project;
		private final boolean _forceTestReportsImport;
		
		Collector(MavenProject project, List<Plugin> plugins, LogWrapper logger, boolean forceTestReportsImport){
			_project = project;
			_plugins = plugins;
			_logger = logger;
			_forceTestReportsImport = forceTestReportsImport;
		}
		
		String getDefaultReportDir() {
			// With build directory target and a default directory of reports, this gives
			// target/reports using the platform separator.
			return _project.getBuild().getDirectory() + File.separator + getDefaultDirectory();
		}
		
		List<TestOutcome> processExecution(PluginExecution execution, String defaultReportDirectory){
			Xpp3Dom executionConfiguration = (Xpp3Dom) execution.getConfiguration();
			if (executionConfiguration == null) {
				_logger.debug("Configuration Plugin Execution for " + getPluginId() + " in " + projectName + " don't exist, default is used");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
				return scanDir(defaultReportDirectory);
			}
			// Returns every child carrying the directory tag, which can be several.
			Xpp3Dom[] reportsDirectoriesXml = executionConfiguration.getChildren(getDirectoryTagName());
			if (reportsDirectoriesXml == null || reportsDirectoriesXml.length <= 0){
				_logger.debug("Configuration Plugin Execution for " + getPluginId() + " in " + projectName + " is empty, default is used"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				return scanDir(defaultReportDirectory);
			}
			// Only the last occurrence is scanned. Its value is used as given, so a relative path
			// resolves against the process working directory, not the build directory.
			Xpp3Dom lastElement = reportsDirectoriesXml[reportsDirectoriesXml.length - 1];
			_logger.debug("Configuration Plugin Execution for " + getPluginId() + " in " + projectName + " has more than one directory, lastElement is used"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			return scanDir(lastElement.getValue());
		}
		
		List<TestOutcome> scanDir(String sDirectory){
			File dir = new File(sDirectory);
			// A missing path, or one that is not a directory, gives an empty list rather than an
			// error.
			if (!dir.exists() || !dir.isDirectory()) {
				_logger.debug(String.format("Reports directory for [%s] plugin  : %s is not found.", getPluginId(), sDirectory)); //$NON-NLS-1$
				return Collections.emptyList();
			}
			List<File> xmlReports = XmlDirectoryScanner.scanForXml(dir);
			if(xmlReports.isEmpty()){
				return Collections.emptyList();
			}
			// All XML files found become a single outcome, so one directory contributes at most
			// one entry.
			return Collections.singletonList(new TestOutcome(IPluginConsts.TEST_OUTCOME_JUNIT_TYPE, XmlDirectoryScanner.asPaths(xmlReports))); //$NON-NLS-1$
		}
		
		private Set<TestOutcome> collect(){
			Set<TestOutcome> collectedOutcomes = new LinkedHashSet<TestOutcome>();

			// Without a build section or build directory nothing is collected, not even the forced
			// default scan.
			if (isBuildDirectoryMissing()) {
				return Collections.emptySet();
			}
			for (Plugin plugin : _plugins) {
				collectedOutcomes.addAll(processPlugin(plugin));
			}
			// The default directory is scanned only when forcing is on and no matching plugin was
			// found. Plugins that are present but have no executions yield nothing.
			if(_forceTestReportsImport && _plugins.isEmpty()) {
				_logger.debug("forceTestReportsImport flag is enabled. Default location is used for " + getPluginId() + "!");  //$NON-NLS-1$//$NON-NLS-2$ 
				collectedOutcomes.addAll(scanDir(getDefaultReportDir()));
			}
			return collectedOutcomes;
		}
		
		private boolean isBuildDirectoryMissing() {
			Build build = _project.getBuild();
			if (build == null) {
				_logger.debug("Build section is missing in " + projectName + " project"); //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			} 
			String sDirectory = build.getDirectory();
			if (sDirectory == null) {
				_logger.debug("Build directory is missing in " + projectName + " project"); //$NON-NLS-1$//$NON-NLS-2$
				return true;
			}
			return false;
		}
		
		private boolean isExecuted(Plugin plugin){
			List<PluginExecution> pluginExecutions = plugin.getExecutions();
			// A null or empty execution list both count as not executed.
			return pluginExecutions != null && !pluginExecutions.isEmpty();
		}
		
		private Set<TestOutcome> processExecutions(List<PluginExecution> executions){
			// Computed once and shared by every execution that lacks its own directory setting.
			String defaultReportDirectory = getDefaultReportDir();
			// Keeps discovery order while dropping outcomes that TestOutcome's equality treats as
			// duplicates.
			Set<TestOutcome> outcomes = new LinkedHashSet<TestOutcome>(executions.size());
			for(PluginExecution pluginExecution: executions){
				outcomes.addAll(processExecution(pluginExecution, defaultReportDirectory));
			}
			return outcomes;					
		}

		/**
		 * Test reports for every plugin are extracted from all of its plugin executions.
		 * <ul>
		 * <li>When no execution exists then nothing is collected.</li>
		 * <li>When execution exists but configuration is empty then default reports directory is used.</li>
		 * </ul>
		 */
		private Set<TestOutcome> processPlugin(Plugin plugin){
			// The log names the plugin by artifact id, which the earlier filter guaranteed equals
			// getPluginId.
			String pluginId = plugin.getArtifactId();
			_logger.debug("Plugin " + pluginId + " found in " + projectName + " project"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			if (!isExecuted(plugin)) {
				_logger.debug("Plugin " + pluginId + " is not executed in " + projectName + " project"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				return Collections.emptySet();
			}
			return processExecutions(plugin.getExecutions());
		}
	}
	
	/** 
	 * @return tags name for directory with test reports in plugin's configuration. 
	 * */
	abstract String getDirectoryTagName();
	
	/** 
	 * @return default directory for test reports. Relative to build directory.
	 * */
	abstract String getDefaultDirectory();
}
