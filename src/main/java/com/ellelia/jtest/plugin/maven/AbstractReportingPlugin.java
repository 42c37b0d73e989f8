/*
 * Base for report goals that also run as Maven site reports. It exposes the plugin's POM and
 * command-line parameters through getters, resolving configured paths against the project base
 * directory. A site build goes through executeReport, which first points the report directory at
 * <reporting output dir>/jtest, then runs execute (logger setup, then the subclass's executeMojo),
 * and finally writes an HTML frame linking to the generated report into the site sink. The work
 * directory and the ignored compilation ids are computed lazily, once, under double-checked
 * locking on this instance.
 */
package com.ellelia.jtest.plugin.maven;

import com.ellelia.jtest.plugin.JtestPluginUtil;
import com.ellelia.jtest.plugin.api.IBuildPluginSupport;
import com.ellelia.jtest.plugin.api.IJtestPlugin;
import com.ellelia.jtest.plugin.api.IPluginConfigurationConsts;
import com.ellelia.jtest.plugin.api.ITestPluginSupport;
import com.ellelia.jtest.plugin.logging.ParasoftLoggerInitializer;

import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.doxia.sink.Sink;
import org.apache.maven.doxia.siterenderer.Renderer;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;
import org.apache.maven.reporting.AbstractMavenReport;
import org.apache.maven.reporting.MavenReportException;
import org.codehaus.plexus.configuration.PlexusConfiguration;
import org.codehaus.plexus.util.IOUtil;

/**
 * An abstract Jtest plugin with reporting.
 */
public abstract class AbstractReportingPlugin extends AbstractMavenReport implements IJtestPlugin
{

	public static final String JTEST_LOG_PREFIX = "Jtest: ";
	protected LogWrapper logger = null;

	protected @Component(role = com.ellelia.jtest.plugin.api.IBuildPluginSupport.class) List<IBuildPluginSupport> _buildPlugins;
	protected @Component(role = com.ellelia.jtest.plugin.api.ITestPluginSupport.class) List<ITestPluginSupport> _testPlugins;

	protected final @Parameter(alias = "home", property = "jtest.home", required = false) File home = null;
	protected final @Parameter(alias = "exclude", property = "jtest.exclude", required = false) String exclude = null;
	protected final @Parameter(alias = "excludes", property = "jtest.excludes", required = false) String[] excludes = null;
	protected final @Parameter(alias = "include", property = "jtest.include", required = false) String include = null;
	protected final @Parameter(alias = "includes", property = "jtest.includes", required = false) String[] includes = null;
	/**
	 * Kept as a string with default "false" and converted by getSkip.
	 */
	protected final @Parameter(alias = "skip", property = "jtest.skip", defaultValue = "false", required = false) String skip = null;
	protected final @Parameter(alias = "publish", property = "jtest.publish", required = false) String publish = null;
	protected @Parameter(alias = "projectNameTemplate", property = "jtest.projectNameTemplate", required = false) String projectNameTemplate = null;
	protected final @Parameter(alias = "resource", property = "jtest.resource", required = false) String resource = null;
	protected final @Parameter(alias = "resources", property = "jtest.resources", required = false) String[] resources = null;

	protected final @Parameter(alias = "settings", property = "jtest.settings", required = false) File settings = null;
	protected final @Parameter(alias = "settingsList", property = "jtest.settingsList", required = false) File[] settingsList = null;
	protected final @Parameter(alias = "showdetails", property = "jtest.showdetails", required = false) String showDetails = null;
	protected final @Parameter(alias = "showsettings", property = "jtest.showsettings", required = false) String showSettings = null;
	/**
	 * The raw compilation configuration blocks have no user property, so they can only be given in
	 * the POM.
	 */
	protected final @Parameter(alias = "compilation", required = false) PlexusConfiguration compilation = null;
	protected final @Parameter(alias = "compilations", required = false) PlexusConfiguration compilations = null;
	protected final @Parameter(alias = "ignoredids", property = "jtest.ignoredids", required = false) String[] ignoredIds = null;

	/**
	 * One name serves as the work subdirectory under the build directory, the report subdirectory
	 * under the reporting output directory, the report output name and the link prefix written
	 * into the report frame.
	 */
	protected final String jtestDirName = "jtest";

	protected @Parameter(property = "project", required = true, readonly = true) MavenProject mavenProject;
	
	protected final @Parameter(alias = "dataUpdate", property = "jtest.dataUpdate", required = false) String dataUpdate = null;

	protected @Parameter(defaultValue = "${localRepository}", readonly = true) ArtifactRepository _localRepository;

	protected @Component MavenSession mavenSession = null;

	@Component
	private Renderer siteRenderer;

	/**
	 * Both caches are volatile so the double-checked locking in their getters publishes a fully
	 * built value to other threads.
	 */
	private volatile Set<String> _ignoredidsSet = null;
	private volatile String _tempDir = null;

	@Override
	public void execute() throws MojoExecutionException
	{
		// Logging must be installed before executeMojo; executeReport also reaches this method, so
		// site builds get the same setup.
		logger = getLogger();
		ParasoftLoggerInitializer.init(new MavenLogger(logger));
		executeMojo();
	}
	
	protected abstract void executeMojo() throws MojoExecutionException;

	@Override
	public abstract String getTempDir();

	/**
	 * Appends a fixed file name to the subclass's temp directory; e.g. a temp dir of
	 * /p/target/jtest gives /p/target/jtest/jtest.data.json.
	 */
	public String getData()
	{
		return this.getTempDir() + File.separator + "jtest.data.json";
	}

	public String getDataUpdate()
	{
		return this.dataUpdate;
	}

	/**
	 * Null when no settings file was configured.
	 */
	public String getSettings()
	{
		return (settings != null) ? settings.getAbsolutePath() : null;
	}

	/**
	 * Each configured file is resolved through toAbsolutePath in its original order; null when the
	 * parameter is absent.
	 */
	public String[] getSettingsList()
	{
		if (settingsList != null)
		{
			ArrayList<String> aSettings = new ArrayList<String>();
			for (File settingsFile : settingsList)
			{
				aSettings.add(toAbsolutePath(settingsFile));
			}
			return aSettings.toArray(new String[aSettings.size()]);
		}
		return null;
	}

	public Boolean getPublish()
	{
		return JtestPluginUtil.parseBoolean(publish);
	}

	public String getResource()
	{
		return resource;
	}

	public String[] getResources()
	{
		return resources;
	}

	public String getHome()
	{
		return toAbsolutePath(home);
	}

	public String getInclude()
	{
		return include;
	}

	public String[] getIncludes()
	{
		return includes;
	}

	public String getExclude()
	{
		return exclude;
	}

	public String[] getExcludes()
	{
		return excludes;
	}

	protected abstract void setReport(File baseDir);

	public Boolean getShowDetails()
	{
		return JtestPluginUtil.parseBoolean(showDetails);
	}

	public Boolean getShowSettings()
	{
		return JtestPluginUtil.parseBoolean(showSettings);
	}

	public Boolean getSkip()
	{
		return JtestPluginUtil.parseBoolean(skip);
	}

	/**
	 * Computed once: <build directory>/jtest made absolute, passed to makeDirsIfNotExist, and that
	 * call's return value cached. For a build directory /p/target the first call yields whatever
	 * makeDirsIfNotExist returns for /p/target/jtest, and later calls return the cached string
	 * without touching the disk.
	 */
	public String getJtestDir()
	{
		if (_tempDir == null)
		{
			synchronized (this)
			{
				if (_tempDir == null)
				{
					String sDir = new File(mavenProject.getBuild().getDirectory(), jtestDirName).getAbsolutePath();
					_tempDir = JtestPluginUtil.makeDirsIfNotExist(sDir);
				}
				else
					return _tempDir;
			}
		}
		return _tempDir;
	}
	
	/**
	 * Gets the command line properties. Filters out content for jtest related 'property.' prefixes.
	 * 
	 * @return command line properties.
	 */
	public Map<String, String> getCmdProperties(){
		// A new map is built on each call from the session's user properties, keeping only entries
		// that the shared filter selects by the configured property prefix.
		Map<String, String> cmdKeys = new HashMap<>();
		JtestPluginUtil.filterPropertiesByPrefix(IPluginConfigurationConsts.PROPERTY_PREFIX, mavenSession.getUserProperties(), cmdKeys);
		return cmdKeys;
	}

	/**
	 * Built once from the ignoredids parameter, with duplicates collapsed and first-seen order
	 * kept, or an empty set when none are given. The same mutable set is returned on every call,
	 * so changes made by a caller are seen by later callers.
	 */
	public Set<String> getIgnoredCompilationIds()
	{
		// lazy initialization with double-checked locking
		if (_ignoredidsSet == null)
		{
			synchronized (this)
			{
				if (_ignoredidsSet == null)
				{
					if (ignoredIds != null && ignoredIds.length > 0)
					{
						_ignoredidsSet = new LinkedHashSet<String>(Arrays.asList(ignoredIds));
					}
					else
					{
						_ignoredidsSet = new LinkedHashSet<String>();
					}
				}
				else
					return _ignoredidsSet;
			}
		}
		return _ignoredidsSet;
	}

	@Override
	protected Renderer getSiteRenderer()
	{
		return siteRenderer;
	}

	@Override
	protected MavenProject getProject()
	{
		return mavenProject;
	}

	public String getDescription(Locale locale)
	{
		return "Parasoft Jtest Report for project " + mavenProject.getName();
	}

	public String getName(Locale locale)
	{
		return "Jtest Report";
	}

	public String getOutputName()
	{
		return jtestDirName;
	}

	/**
	 * Resets the report directory before reading it, so the result is always the absolute form of
	 * the report path under the reporting output directory.
	 */
	@Override
	protected String getOutputDirectory()
	{
		overrideReportingDir();
		return toAbsolutePath(new File(this.getReport()));
	}

	private void overrideReportingDir()
	{
		setReport(new File(this.mavenProject.getReporting().getOutputDirectory(), jtestDirName));
	}

	/**
	 * The order matters: the report directory is set before execute so the goal writes into the
	 * site's report folder, and the frame is appended only after a successful run. Execution
	 * failures are rethrown as MavenReportException so the site build reports them.
	 */
	@Override
	protected void executeReport(Locale locale) throws MavenReportException
	{
		try
		{
			overrideReportingDir();
			execute();
			appendReport();
		}
		catch (MojoExecutionException e)
		{
			throw new MavenReportException(e.getMessage(), e);
		}
	}

	/**
	 * Add link to jtest report into generated maven report frame.
	 */
	private void appendReport() throws MavenReportException
	{
		// Loads the frame template bundled in the plugin jar, read as UTF-8.
		InputStream io = this.getClass().getResourceAsStream("/com/ellelia/jtest/plugin/maven/report/report_frame.html");
		StringWriter writer = new StringWriter();
		try
		{
			IOUtil.copy(io, writer, "UTF-8");
		}
		catch (Exception e)
		{
			getLogger().error(e);
			throw new MavenReportException("Failed to read resource report_frame.html", e);
		}
		finally
		{
			IOUtil.close(io);
		}
		String report_frame = writer.toString();
		// Replaces the placeholder with the relative link jtest/report.html, so the frame points
		// at the report inside the reporting output directory.
		report_frame = report_frame.replace("JTEST_REPORT_HTML", jtestDirName + "/report.html");

		Sink sink = getSink();
		// The frame is written raw, without escaping, and the sink is closed afterwards, so
		// nothing else can be added to this report page.
		sink.rawText(report_frame);
		sink.close();
	}

	/**
	 * Null stays null and absolute files are kept. Relative files are resolved against the project
	 * base directory, e.g. cfg/a.properties in /p becomes /p/cfg/a.properties.
	 */
	protected String toAbsolutePath(File file)
	{
		if (file == null)
			return null;

		if (file.isAbsolute())
			return file.getAbsolutePath();

		return new File(mavenProject.getBasedir(), file.getPath()).getAbsolutePath();
	}

	/**
	 * Returns the logger that should be used by the Maven plugin for logging.
	 *
	 * @return logger
	 */
	private LogWrapper getLogger()
	{
		return new LogWrapper(getLog());
	}

}
