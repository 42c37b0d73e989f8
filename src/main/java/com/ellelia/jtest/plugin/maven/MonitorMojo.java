/*
 * Maven goal that runs once over the whole reactor to prepare a coverage monitoring kit.
 * executeMojo inspects the reactor projects into a map keyed by BuildArtifact. collectMetadata
 * then instruments each module's build output within the coverage scope and returns copies of the
 * projects that carry a coverage metadata report. Those copies feed the agent properties written
 * to the temp directory and then the JSON data file, both before the skip check. Unless skipped,
 * MojoUtil.runCommand is invoked and the coverage XML, agent settings, home and temp directory are
 * packed into monitorLocation. getCoverageConfig lazily supplies the single CoverageConfig that
 * the scope, the agent settings and the skip check all share.
 */
package com.ellelia.jtest.plugin.maven;

import com.ellelia.jtest.common.basic.constants.ICoverageConsts;
import com.ellelia.jtest.data.api.IReportData;
import com.ellelia.jtest.plugin.CoverageConfig;
import com.ellelia.jtest.plugin.CoverageUtil;
import com.ellelia.jtest.plugin.JtestPluginUtil;
import com.ellelia.jtest.plugin.PluginProject;
import com.ellelia.jtest.plugin.PluginTestOutcomes;
import com.ellelia.jtest.plugin.api.IPluginConfigurationConsts;
import com.ellelia.jtest.plugin.api.IPluginConsts;
import com.ellelia.jtest.plugin.maven.inspect.BuildArtifact;
import com.ellelia.jtest.plugin.maven.inspect.ProjectsInspector;
import com.ellelia.jtest.plugin.maven.naming.DefaultNamingCreator;
import com.ellelia.jtest.plugin.maven.naming.ExpressionNamingCreator;
import com.ellelia.jtest.plugin.maven.naming.INamingCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.exec.ExecuteException;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;

import zenvador.com.parasoft.instrumentation.ClassInstrumentator;
import zenvador.com.parasoft.instrumentation.core.internal.api.ClasspathContainer;
import zenvador.com.parasoft.instrumentation.core.internal.api.InstrumentationConfiguration;

/**
 * aggregator = true makes Maven run this goal once for the reactor, which is why the reactor
 * project list rather than the current module drives the work.
 */
@Mojo(name = "monitor", requiresProject = true, aggregator = true, requiresDependencyCollection = ResolutionScope.NONE, requiresDependencyResolution = ResolutionScope.COMPILE)
public class MonitorMojo extends AbstractReportingPlugin {

	/**
	 * A built-in or user-defined Jtest configuration to
	 * be used for the analysis.
	 * <p></p>
	 * Built-in configurations are prefixed with "builtin://".
	 */
	@Parameter(defaultValue = "builtin://Calculate Application Coverage", readonly = true)
	protected String config;

	/**
	 * Instructs whether or not to fail the Jtest execution when some tests fails.
	 */
	@Parameter(defaultValue = "false", readonly = true)
	protected String fail;

	/**
	 * Location where the report will be stored.
	 */
	@Parameter(defaultValue = "${project.build.directory}/jtest/monitor", readonly = true)
	protected File report;

	@Parameter(defaultValue = "true", readonly = true)
	protected String excludeTestSources;

	/**
	 * Build output directory of the project.
	 */
	@Parameter(defaultValue = "${project.build.outputDirectory}", required = true, readonly = true)
	private File _classDirectory;

	/**
	 * Location of the metadata file.
	 */
	@Parameter(property = "jtest.metadataLocation", defaultValue = "${project.build.outputDirectory}/jtest/monitor/metadata.data", required = true, readonly = true)
	protected String metadataLocation;

	/**
	 * Location of zipped file containing monitor kit with xml and metadata files.
	 */
	@Parameter(property = "jtest.monitorLocation", defaultValue = "${project.build.directory}/jtest/monitor/monitor.zip", required = false)
	protected File monitorLocation;

	/**
	 * Flag that turns off or on Agent server.
	 */
	@Parameter(property = "jtest.agentServerEnabled", defaultValue = "true", required = false)
	protected boolean agentServerEnabled;

	/**
	 * Path to properties file than stores Agent properties.
	 */
	@Parameter(defaultValue = "agent.properties", required = false, readonly = true)
	protected String agentSettings;

	/**
	 * Flag turns on or off autostart for Agent. 
	 */
	@Parameter(property = "jtest.autostartAgent", defaultValue = "true", required = false)
	protected boolean autostartAgent;

	/**
	 * A configuration bean that contains parameters used for calculating application coverage.
	 */
	@Parameter(required = false)
	protected CoverageConfig coverage;

	@Parameter(defaultValue = "${session}", readonly = true)
	private MavenSession _session;

	/**
	 * Current base directory.
	 */
	@Parameter(defaultValue = "${basedir}", readonly = true)
	private File _basedir;

	/**
	 * List of currently visible projects.
	 */
	@Parameter(defaultValue = "${reactorProjects}", readonly = true)
	private List<MavenProject> _projects;

	@Override
	protected void setReport(File report) {
		this.report = report;
	}

	//
	// Setter and getter methods
	//
	public String getReport() {
		// Returns the report location as the path string produced by toAbsolutePath; executeMojo
		// expects the coverage XML directly under it.
		return toAbsolutePath(report);
	}

	public String getConfig() {
		return config;
	}

	//
	// Others methods
	//
	@Override
	public String getTempDir() {
		// The monitor subfolder of the tool directory; executeMojo creates it and places the agent
		// settings file and, by default, the monitor zip inside.
		return getJtestDir() + File.separator + "monitor";

	}

	@Override
	public void executeMojo() throws MojoExecutionException {

		debugLogging();

		// Keys are built with getNamingCreator, and collectMetadata later rebuilds keys with a
		// fresh creator from the same template, so both must yield equal ids for the lookup to
		// hit.
		Map<BuildArtifact, PluginProject> projectsMap = ProjectsInspector.inspect(_projects, _buildPlugins, _testPlugins,
				_localRepository, getIgnoredCompilationIds(), logger, getNamingCreator(), false);

		// Created up front because the agent settings file and the default monitor zip are written
		// into it.
		File tempDir = new File(getTempDir());
		tempDir.mkdirs();
		tempDir.mkdir();
		// When no location was configured, the kit goes into the temp directory under the default
		// monitor name.
		if (monitorLocation == null) {
			monitorLocation = new File(tempDir, IPluginConfigurationConsts.MONITOR_NAME_DEFAULT);
		}
		logger.debug("Monitor location: " + this.monitorLocation);

		// Must run before the agent settings and JSON steps, which consume the returned projects
		// with their metadata reports rather than the inspected ones.
		Collection<PluginProject> projects = collectMetadata(projectsMap, _projects);

		// The local Properties shadows the agentSettings parameter field; the file it is stored to
		// is DEFAULT_AGENT_SETTINGS_PATH resolved against tempDir.
		Properties agentSettings = CoverageUtil.createAgentSettings(projects, getCoverageConfig(), null, this.agentServerEnabled, this.autostartAgent);
		File agentSettingsFile = new File(tempDir, IPluginConsts.DEFAULT_AGENT_SETTINGS_PATH);
		MojoUtil.storeSettings(agentSettings, agentSettingsFile, this.logger);

		JSONCreator.writeJson(projects, this.getData(), this.logger);

		// Both the general skip and the coverage skip flag must be off; the metadata, agent
		// settings and JSON above are produced either way.
		if (!this.getSkip() && !this.getCoverageConfig().isSkip()) {
			try {
				MojoUtil.runCommand(this, _basedir, logger);
				// The coverage XML is expected in the report directory once the command has run,
				// and it is bundled with the agent settings, home and temp directory into
				// monitorLocation.
				CoverageUtil.storeMonitoringKit(new File(this.getReport(), ICoverageConsts.COVERAGE_XML), agentSettingsFile,
						this.monitorLocation, new File(this.getHome()), new File(this.getTempDir()));

				logger.info(IPluginConsts.MSG_MONITOR_STORED + this.monitorLocation);
			} catch (ExecuteException ee) {
				this.logger.debug("ExecuteException: " + ee.getMessage());
				throw new MojoExecutionException(ee.getMessage());
			} catch (Exception e) {
				this.logger.error(e);
				throw new MojoExecutionException(e.getMessage(), e);
			}
		} else {
			this.logger.info(IPluginConsts.MSG_EXECUTION_SKIP);
		}

	}

	public Boolean getFail() {
		return JtestPluginUtil.parseBoolean(this.fail);
	}

	/**
	 * Walks the reactor list rather than the map, so the result follows reactor order and drops
	 * any module whose output directory is missing or that has no map entry; for example, three
	 * modules where one has no build output directory yield two projects. An empty map returns its
	 * own empty values view without touching the file system.
	 */
	private Collection<PluginProject> collectMetadata(Map<BuildArtifact, PluginProject> pluginProjects,
			Collection<MavenProject> mavenProjects) throws MojoExecutionException {
		if (pluginProjects.isEmpty()) {
			return pluginProjects.values();
		}

		List<PluginProject> projectsWithMetadata = new ArrayList<PluginProject>();

		for (MavenProject mavenProject : mavenProjects) {
			// getOutputDirectory may be null, which is treated like a missing directory.
			final String classDir = mavenProject.getBuild().getOutputDirectory();
			final File classDirFile = classDir != null ? new File(classDir) : null;
			if (classDirFile != null && classDirFile.isDirectory()) {
				// The lookup succeeds because BuildArtifact equality compares only the
				// naming-creator id.
				PluginProject projectWithoutMetadata = pluginProjects
						.get(new BuildArtifact(getNamingCreator(), mavenProject));
				if (projectWithoutMetadata == null) {
					continue;
				}
				// Metadata goes under each module's own build directory in jtest/monitor; mkdirs
				// ensures the instrumentation can write the file there.
				File monitorDir = new File(mavenProject.getBuild().getDirectory(),
						"jtest" + File.separator + "monitor");
				monitorDir.mkdirs();
				projectsWithMetadata.add(collectMetadata(classDirFile, new File(monitorDir, IPluginConsts.DEFAULT_METADATA_PATH),
						projectWithoutMetadata));
			}
		}

		return projectsWithMetadata;
	}

	/**
	 * Instruments the scoped class files with an empty classpath container, writing metadata to
	 * metadataLocation. It then returns a new PluginProject with the same name, compilations and
	 * location plus a COVERAGE_METADATA report pointing at that file.
	 */
	private PluginProject collectMetadata(File classDir, File metadataLocation, PluginProject project)
			throws MojoExecutionException {
		List<File> coverageScope = this.getCoverageScope(classDir);
		InstrumentationConfiguration instrumentRuntimeConfig = InstrumentationConfiguration.collectMetadata(coverageScope,
				metadataLocation, ClasspathContainer.newBuilder().build());

		final ClassInstrumentator instrumentator = new ClassInstrumentator(instrumentRuntimeConfig,
				ClassInstrumentator.Scope.Code);
		// A zero result with a non-empty scope is only logged; the project still gets its metadata
		// report.
		if (instrumentator.doWork() == 0 && !coverageScope.isEmpty()) {
			logger.info(String.format("No class processed, skipping coverage for project: %s", project.getName()));
		}

		// A HashSet, so an existing report equal to the metadata entry collapses into one, and
		// report order is not kept.
		Set<IReportData> reports = new HashSet<IReportData>();
		reports.add(new PluginTestOutcomes(ICoverageConsts.COVERAGE_METADATA, Collections.singleton(metadataLocation.getAbsolutePath())));
		reports.addAll(project.getReports());
		
		return new PluginProject(project.getName(), project.getCompilations(), project.getLocation(), reports);
	}

	/**
	 * An empty include list is replaced through CoverageUtil.wildcardIfEmpty, while excludes pass
	 * through unchanged.
	 */
	protected List<File> getCoverageScope(File classDir) throws MojoExecutionException {
		final CoverageConfig config = this.getCoverageConfig();

		return this.getCoverageScope(CoverageUtil.wildcardIfEmpty(config.getIncludes()), config.getExcludes(), classDir);
	}

	/**
	 * Synchronized lazy creation: with no coverage parameter, a default CoverageConfig is made
	 * once and then reused, so scope, agent settings and the skip check all read the same
	 * instance.
	 */
	protected synchronized CoverageConfig getCoverageConfig() {
		if (this.coverage == null) {
			this.coverage = new CoverageConfig();
		}
		return this.coverage;
	}

	/**
	 * DirScanner computes matches relative to classDir and turns them back into absolute files;
	 * the count is logged before that conversion.
	 */
	List<File> getCoverageScope(List<String> includes, List<String> excludes, File classDir)
			throws MojoExecutionException {
		this.logger.info("Scanning build output directory: " + classDir);

		final List<String> includedFiles = MojoUtil.DirScanner.computeIncludedFiles(includes, excludes, classDir);
		this.logger.info(String.format("Selected %d files.", includedFiles.size()));

		return MojoUtil.DirScanner.toAbsoluteFiles(classDir, includedFiles);
	}

	/**
	 * A new creator is made on each call; a null projectNameTemplate falls back to
	 * DefaultNamingCreator, otherwise the template drives ExpressionNamingCreator.
	 */
	private INamingCreator getNamingCreator() {
		if (projectNameTemplate == null) {
			return new DefaultNamingCreator();
		}

		return new ExpressionNamingCreator(projectNameTemplate);
	}

	/**
	 * Prints reactor project ids and parameter values at debug level; list parameters that are
	 * null are skipped rather than printed.
	 */
	private void debugLogging() {
		logger.debug("List of visible projects:");
		for (MavenProject project : _projects) {
			logger.debug(project.getId());
		}
		logger.debug("List of parameters:");
		logger.debug("  config: " + MojoUtil.printIfNotNull(config));
		logger.debug("  fail: " + MojoUtil.printIfNotNull(fail));
		logger.debug("  excludeTestSources: " + MojoUtil.printIfNotNull(excludeTestSources));
		logger.debug("  report: " + MojoUtil.printIfNotNull(report));
		logger.debug("  home: " + MojoUtil.printIfNotNull(home));
		logger.debug("  skip: " + MojoUtil.printIfNotNull(skip));
		logger.debug("  publish: " + MojoUtil.printIfNotNull(publish));

		logger.debug("  projectNameTemplate: " + MojoUtil.printIfNotNull(projectNameTemplate));

		logger.debug("  showDetails: " + MojoUtil.printIfNotNull(showDetails));
		logger.debug("  agentServerEnabled: " + Boolean.toString(agentServerEnabled));
		logger.debug("  agentSettings: " + MojoUtil.printIfNotNull(agentSettings));
		logger.debug("  autostartAgent: " + Boolean.toString(autostartAgent));

		logger.debug("  excludes:");
		if (excludes != null) {
			for (String sExclude : excludes) {
				logger.debug("    " + sExclude);
			}
		}
		logger.debug("  includes:");
		if (includes != null) {
			for (String sInclude : includes) {
				logger.debug("    " + sInclude);
			}
		}
		logger.debug("  resources:");
		if (resources != null) {
			for (String sResource : resources) {
				logger.debug("    " + sResource);
			}
		}
		logger.debug("  settings:");
		if (settingsList != null) {
			for (File settingsFile : settingsList) {
				logger.debug("    " + settingsFile.getAbsolutePath());
			}
		}
	}

}
