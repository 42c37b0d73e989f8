/*
 * Gathers one plugin's XML configuration from a Maven project, keyed by execution id, so
 * subclasses can read settings from it. Plugin-management entries are read first and build plugins
 * after. Each configuration for an id is merged with the one already stored, so build settings are
 * layered over management ones. Plugin-level configuration is stored under the subclass's default
 * id, as are executions with an empty id. Static helpers then pull single values or lists out of a
 * configuration node.
 */
package com.ellelia.jtest.plugin.maven.pluginsupport;

import com.ellelia.jtest.plugin.api.IBuildPluginSupport;
import com.ellelia.jtest.plugin.maven.LogWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import org.apache.maven.model.Plugin;
import org.apache.maven.model.PluginExecution;
import org.apache.maven.model.PluginManagement;
import org.apache.maven.plugin.logging.SystemStreamLog;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.xml.Xpp3Dom;
import org.codehaus.plexus.util.xml.Xpp3DomUtils;

abstract class AbstractBuildPluginSupport implements IBuildPluginSupport {

	/**
	 * Writes to the system streams, not to a log supplied by a running Maven build.
	 */
	protected final LogWrapper logger = new LogWrapper(new SystemStreamLog());

	protected LogWrapper getLogger(){
		return logger;
	}
	
	@Nonnull
	protected Map<String, Xpp3Dom> getPluginConfigurations(@Nonnull MavenProject project, @Nonnull String groupId, 
			@Nonnull String artifactId, Set<String> ignoredExecutionIds) {
		Map<String, Xpp3Dom> configs = new HashMap<String, Xpp3Dom>();
		PluginManagement pManagement = project.getPluginManagement();
		if (pManagement != null) {
			List<Plugin> plugins = pManagement.getPlugins();
			setPluginConfigurations(plugins, groupId, artifactId, configs, ignoredExecutionIds);
		}
		List<Plugin> plugins = project.getBuildPlugins();
		setPluginConfigurations(plugins, groupId, artifactId, configs, ignoredExecutionIds);
		return configs;
	}

	/**
	 * Merges configuration of the plugin, existing in project build section with configuration of plugin, deployed in plugin management section. <br>
	 * For every {@link IBuildPluginSupport} instance.
	 */
	private void setPluginConfigurations(List<Plugin> plugins, String groupId,String artifactId, Map<String, Xpp3Dom> configs, Set<String> ignoredExecutionIds) {
		for (Plugin plugin : plugins) {
			if (isSearchedPlugin(plugin, groupId, artifactId)) {
				// Plugin-level configuration shares the default id with unnamed executions, so
				// both merge into one entry.
				addConfig(getDefaultCompilationId(), (Xpp3Dom)plugin.getConfiguration(), configs, ignoredExecutionIds);
				List<PluginExecution> executions = plugin.getExecutions();
				for (PluginExecution execution : executions) {
				  addConfig(getId(execution), (Xpp3Dom)execution.getConfiguration(), configs, ignoredExecutionIds);
				}
			}
		}
	}

	String getId(PluginExecution execution){
	  String id = execution.getId();
    // Only the empty string maps to the default id; a null id is returned unchanged.
    if("".equals(id)){ //$NON-NLS-1$
      return getDefaultCompilationId();
    }
    return id;
	}

	/**
	 * Ids used for executions in maven plugins can be different e.g. compilation-before-xxx
	 * @return default id which is used by maven plugins if plugin execution id is not set
	 */
	abstract String getDefaultCompilationId();
	
	private static void addConfig(String id, Xpp3Dom config, Map<String, Xpp3Dom> configsMap, Set<String> ignoredExecutionIds){
	  // A null configuration or an ignored id adds nothing, so an ignored id stays absent from the
	  // map whatever the sources contain.
	  if(config == null || ignoredExecutionIds.contains(id)){
	    return;
	  }
	  Xpp3Dom previousConfig = configsMap.get(id);
	  if (previousConfig != null) {
	    // The incoming node is dominant over the stored one. If management sets <a>1</a> and build
	    // sets <a>2</a>, the merged value is 2.
	    config = Xpp3DomUtils.mergeXpp3Dom(config, previousConfig);
	  }
	  configsMap.put(id, config);
	}
	
	/** Checks whether the plugin has the given group and artifact id. */
	private static boolean isSearchedPlugin(Plugin plugin, String groupId, String artifactId) {
	  return groupId.equals(plugin.getGroupId()) && artifactId.equals(plugin.getArtifactId());
	}
	protected static List<String> getChildren(Xpp3Dom config, String listAttribute){
		if(config == null){
			return Collections.emptyList();
		}
		// Reads every child of the named list element, so
		// <includes><include>A</include><include>B</include></includes> gives [A, B]. A null
		// config or a missing element gives an empty list.
		config = config.getChild(listAttribute);
		if(config == null){
			return Collections.emptyList();
		}
		Xpp3Dom[] attributes = config.getChildren();
		List<String> values = new ArrayList<String>(attributes.length);
		for(Xpp3Dom attribute : attributes){
			values.add(attribute.getValue());
		}
		return values;
	}
	
	protected static String getChild(Xpp3Dom config, String attribute){
		// A missing attribute yields the empty string.
		return getChild(config, attribute, ""); //$NON-NLS-1$
	}
	
	protected static String getChild(Xpp3Dom config, String attribute, String defaultValue){
		// Unlike getChildren, this dereferences config directly, so callers must pass a non-null
		// node.
		Xpp3Dom child = config.getChild(attribute);
		if(child == null){
			return defaultValue;
		}
		return child.getValue();
	}
}
