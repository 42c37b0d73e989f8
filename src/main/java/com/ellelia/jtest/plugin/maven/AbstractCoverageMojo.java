/*
 * Base for coverage goals in a Maven plugin. execute wraps the Maven log, installs it in the
 * shared logging initializer and then hands control to the subclass's executeMojo, so helpers that
 * log rely on execute having run first. The helpers create working directories under the build
 * output directory and lazily supply a coverage configuration. They also register the coverage
 * runtime jar, found from the configured home directory, as a dependency artifact of the current
 * project so later dependency lookups see it.
 */
package com.ellelia.jtest.plugin.maven;

import com.ellelia.jtest.common.util.FileUtil;
import com.ellelia.jtest.plugin.CoverageConfig;
import com.ellelia.jtest.plugin.CoverageUtil;
import com.ellelia.jtest.plugin.api.IBuildPluginSupport;
import com.ellelia.jtest.plugin.api.ITestPluginSupport;
import com.ellelia.jtest.plugin.logging.ParasoftLoggerInitializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

import org.apache.maven.artifact.DefaultArtifact;
import org.apache.maven.artifact.handler.ArtifactHandler;
import org.apache.maven.artifact.versioning.VersionRange;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;

/**
 * An abstract Jtest plugin.
 */
abstract class AbstractCoverageMojo extends AbstractMojo
{
	
	/**
	 * Null until execute runs, so any helper that logs (such as addRuntimeJarToClasspath) must
	 * only be called from executeMojo or later.
	 */
	protected LogWrapper logger = null;

	/**
	 * Required, so Maven refuses to run the goal without jtest.home; it is the only input used to
	 * locate the coverage runtime jar.
	 */
	protected final @Parameter(alias = "home", property = "jtest.home", required = true) File home = null;
	
	protected @Component(role = com.ellelia.jtest.plugin.api.IBuildPluginSupport.class) List<IBuildPluginSupport> _buildPlugins;

	protected @Component(role = com.ellelia.jtest.plugin.api.ITestPluginSupport.class) List<ITestPluginSupport> _testPlugins;

	protected @Parameter(defaultValue = "${project}", required = true, readonly = true) MavenProject _project;

	protected @Parameter(defaultValue = "${project.build.directory}", required = true, readonly = true) File _targetDirectory;

	
	protected @Parameter(required = false) CoverageConfig coverage;
	
	@Override
	public void execute() throws MojoExecutionException, MojoFailureException
	{
		// The logger must be set and registered before executeMojo, because subclass code and the
		// helpers below log through it.
		logger = getLogger();
		ParasoftLoggerInitializer.init(new MavenLogger(logger));
		executeMojo();
	}
	
	protected abstract void executeMojo() throws MojoExecutionException, MojoFailureException;

	/**
	 * Returns base/dirName and creates it with any missing parents when absent; the boolean
	 * results of mkdirs/mkdir are not checked, so the File is returned whether or not creation
	 * succeeded.
	 */
	File getDirectory(File base, String dirName)
	{
		File directory = new File(base, dirName);
		// create the directory if it does not exist yet
		if (!directory.exists()) {
			// ensure to create parent folders in case they are allowed otherwise create one folder directory.
			directory.mkdirs();
			directory.mkdir();
		}
		return directory;
	}
	
	/**
	 * Synchronized lazy creation: when no coverage block was configured, a default CoverageConfig
	 * is stored in the field, so every later caller shares that same non-null instance.
	 */
	protected synchronized CoverageConfig getCoverageConfig()
	{
		if(coverage == null){
			coverage = new CoverageConfig();
		}
		return coverage;
	}
	
	protected @Nonnull File getJtestDirectory()
	{
		// Yields <build directory>/jtest and creates it on first use; relative paths passed to
		// toCanonicalPath are resolved beneath it.
		return getDirectory(_targetDirectory, "jtest");
	}
	
	protected void addRuntimeJarToClasspath() throws MojoExecutionException
	{
		try {
			addRuntimeJarToClasspath(CoverageUtil.getCoverageRuntimeJar(this.home));
		} catch (FileNotFoundException e) {
			// Wrapping in MojoExecutionException makes Maven report the missing runtime jar as a
			// build error carrying the original message.
			throw new MojoExecutionException(e.getMessage(), e);
		}
	}

	protected String toCanonicalPath(File file)
	{
		return this.toCanonicalPath(file, false);
	}

	/**
	 * Absolute paths are canonicalized in place, with parent directories created when a directory
	 * is expected. Relative paths go under the jtest work directory, e.g. "out" becomes <build
	 * dir>/jtest/out, and only that last level is created with mkdir.
	 */
	protected String toCanonicalPath(File file, boolean bShouldBeDirectory)
	{
		if (file.isAbsolute())
		{
			if (bShouldBeDirectory) {
				file.mkdirs();
			}
			return FileUtil.toCanonicalPath(file.getAbsolutePath());
		}
		File newFile = new File(getJtestDirectory(), file.getPath());
		if (bShouldBeDirectory) {
			newFile.mkdir();
		}
		return FileUtil.toCanonicalPath(newFile.getAbsolutePath());
	}

	protected void addRuntimeJarToClasspath(File runtimeJar)
	{
		// Describes the runtime jar as a system-scoped artifact with fixed coordinates and version
		// "1"; its handler reports it as a Java jar added to the classpath, and its file is set to
		// the given jar on the next line.
		DefaultArtifact runtimeArtifactFake = new DefaultArtifact("com.ellelia.jtest", "runtime", VersionRange.createFromVersion("1"), "system","jar", "jar", new FakeArtifactHandler());
		runtimeArtifactFake.setFile(runtimeJar);
		// The Set is either an unmodifiable Collection or another Set implementation depending on Maven - therefore need to be cautious
		try
		{
			// Adding directly works when Maven exposes a mutable set; an unmodifiable set throws,
			// which the catch handles.
			_project.getDependencyArtifacts().add(runtimeArtifactFake);
		} catch (Throwable t)
		{
			logger.debug(MojoUtil.printIfNotNull(t.getMessage()));
			// if the above fails, recreate the dependency artifacts Set in MavenProject
			Set dependencyArtifacts = new LinkedHashSet(_project.getDependencyArtifacts());
			dependencyArtifacts.add(runtimeArtifactFake);
			dependencyArtifacts = Collections.unmodifiableSet(dependencyArtifacts);
			_project.setDependencyArtifacts(dependencyArtifacts);
		}
		logger.info(String.format("Adding runtime jar to %s classpath", _project.getName()));
	}
	
	/**
	 * Fixed handler for the runtime artifact: extension and packaging "jar", language "java", no
	 * directory or classifier, does not include dependencies, and is marked as added to the
	 * classpath.
	 */
	static class FakeArtifactHandler implements ArtifactHandler
	{
		private static final String _ARTIFACT_TYPE_JAR = "jar";
		private static final String _ARTIFACT_LANGUAGE_JAVA = "java";

		public String getExtension()
		{
			return _ARTIFACT_TYPE_JAR;
		}

		public String getDirectory()
		{
			return null;
		}

		public String getClassifier()
		{
			return null;
		}

		public String getPackaging()
		{
			return _ARTIFACT_TYPE_JAR;
		}

		public boolean isIncludesDependencies()
		{
			return false;
		}

		public String getLanguage()
		{
			return _ARTIFACT_LANGUAGE_JAVA;
		}

		public boolean isAddedToClasspath()
		{
			return true;
		}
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
