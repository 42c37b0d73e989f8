/*
 * Extends the coverage base with what instrumentation goals need: the project's resolved
 * classpath, the class files to instrument under a build output directory, and a bridge from
 * instrumentation runtime log events to the Maven log. Subclasses build the instrumentation
 * configuration in getInstrumentRuntimeConfig. Project inspection uses a naming creator chosen
 * from the optional project name template.
 */
package com.ellelia.jtest.plugin.maven;

import com.ellelia.jtest.plugin.api.IPluginCompilation;
import com.ellelia.jtest.plugin.maven.inspect.ProjectDescription;
import com.ellelia.jtest.plugin.maven.inspect.ProjectInspector;
import com.ellelia.jtest.plugin.maven.naming.DefaultNamingCreator;
import com.ellelia.jtest.plugin.maven.naming.ExpressionNamingCreator;
import com.ellelia.jtest.plugin.maven.naming.INamingCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Parameter;

import zenvador.com.parasoft.instrumentation.core.internal.api.InstrumentationConfiguration;
import zenvador.com.parasoft.instrumentation.util.RuntimeLogger;

public abstract class AbstractInstrumentMojo extends AbstractCoverageMojo
{
	
	protected @Parameter(defaultValue = "${localRepository}", readonly = true) ArtifactRepository _localRepository;
	
	protected @Parameter(alias = "projectNameTemplate", property = "jtest.projectNameTemplate", required = false) String projectNameTemplate  = null;
	
	protected abstract InstrumentationConfiguration getInstrumentRuntimeConfig(List<File> sources);

	protected List<File> getClasspath()
	{
		// Inspects the project with no ignored compilation ids and the naming creator picked from
		// projectNameTemplate.
		ProjectDescription description = ProjectInspector.inspect(_project, _buildPlugins, _testPlugins, _localRepository, Collections.emptySet(), logger, getNamingCreator(), false);
		List<IPluginCompilation> dependencies = description.getCompilations();
		// A LinkedHashSet merges entries across compilations: if two compilations both list
		// lib/a.jar it appears once, at the position where it was first seen. Classpath, binary
		// path and boot path are appended in that order for each compilation.
		Set<String> classpath = new LinkedHashSet<String>();
		for (IPluginCompilation dependency : dependencies)
		{
			classpath.addAll(dependency.getClasspath());
			classpath.addAll(dependency.getBinarypath());
			classpath.addAll(dependency.getBootpath());
		}
		List<File> files = new ArrayList<File>(classpath.size());
		for (String sClasspath : classpath)
		{
			files.add(new File(sClasspath));
		}
		return files;
	}

	/**
	 * When classDir is missing or not a directory, this only logs and returns an immutable empty
	 * list. Otherwise it logs every pattern, scans classDir with the include/exclude patterns and
	 * returns the selected files as absolute Files; both pattern lists must be non-null in that
	 * case because they are iterated.
	 */
	List<File> getInstrumentationScope(List<String> includes, List<String> excludes, File classDir) throws MojoExecutionException
	{
		if ((classDir != null) && classDir.isDirectory())
		{
			logger.info("Scanning build output directory: " + classDir);
			for (String sInclude : includes)
			{
				logger.info(String.format("Include pattern: %s", sInclude));
			}
			for (String sExclude : excludes)
			{
				logger.info(String.format("Exclude pattern: %s", sExclude));
			}
			List<String> includedFiles = MojoUtil.DirScanner.computeIncludedFiles(includes, excludes, classDir);
			logger.info(String.format("Selected %d files.", includedFiles.size()));
			return MojoUtil.DirScanner.toAbsoluteFiles(classDir, includedFiles);
		}
		logger.info(String.format("Directory %s does not exist.", classDir));
		return Collections.emptyList();
	}

	/**
	 * Adapts instrumentation runtime log events to the Maven log: DEBUG, INFO, WARN and ERROR map
	 * to the matching level, and any other level is logged as info. Instances are created only
	 * through createBackend.
	 */
	public static class MavenBackend implements RuntimeLogger.ILogEventConsumer
	{
		
		private final LogWrapper _LOGGER;
		
		private MavenBackend(LogWrapper logger)
		{
			_LOGGER = logger;
		}
		
		static MavenBackend createBackend(LogWrapper logger)
		{
			return new MavenBackend(logger);
		}

		@Override
		public void log(String sMessage, RuntimeLogger.Level level)
		{
			if (RuntimeLogger.Level.DEBUG == level) {
				_LOGGER.debug(sMessage);
			}
			else if (RuntimeLogger.Level.INFO == level) {
				_LOGGER.info(sMessage);
			}
			else if (RuntimeLogger.Level.WARN == level) {
				_LOGGER.warn(sMessage);
			}
			else if (RuntimeLogger.Level.ERROR == level) {
				_LOGGER.error(sMessage);
			} else {
				_LOGGER.info(sMessage); // For unimplemented levels
			}
		}
		
	}
	
	/**
	 * With no template a DefaultNamingCreator is used; otherwise the template string is passed to
	 * an ExpressionNamingCreator.
	 */
	private INamingCreator getNamingCreator(){
		if(this.projectNameTemplate == null){
			return new DefaultNamingCreator();
		}else{
			return new ExpressionNamingCreator(this.projectNameTemplate);
		}
	}
}
