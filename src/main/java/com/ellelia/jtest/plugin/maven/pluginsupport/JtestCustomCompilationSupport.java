/*
 * Reads custom compilation definitions from the project's configuration of the Maven plugin named
 * by _JTEST_PLUGIN_GROUP_ID and _JTEST_PLUGIN_ARTIFACT_ID, and turns each into a PluginCompilation
 * marked as custom. The project-level getCompilations fetches one configuration per execution
 * through the inherited getPluginConfigurations, skipping ignored execution ids. It passes each
 * configuration to the per-configuration overload, which collects a single compilation element and
 * every child of a compilations element. getCompilation then reads the individual settings. No
 * test sourcepaths are contributed.
 */
package com.ellelia.jtest.plugin.maven.pluginsupport;

import com.ellelia.jtest.plugin.PluginCompilation;
import com.ellelia.jtest.plugin.api.IBuildPluginSupport;
import com.ellelia.jtest.plugin.api.IPluginCompilation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.component.annotations.Component;
import org.codehaus.plexus.util.xml.Xpp3Dom;

@Component( role=IBuildPluginSupport.class, hint="jtest-maven-plugin-support" )
public class JtestCustomCompilationSupport extends AbstractBuildPluginSupport
{
  @Override
  protected String getDefaultCompilationId()
  {
    // Passed as the fallback when a compilation element has no id child, so such compilations
    // share the empty id.
    return "";
  }

  /* (non-Javadoc)
   * @see com.ellelia.jtest.plugin.api.IBuildPluginSupport#getCompilations(...)
   */
  public List<IPluginCompilation> getCompilations( MavenProject project,
                                                   ArtifactRepository localRepository,
                                                   Set<String> ignoredExecutionIds )
  {
    Map<String,Xpp3Dom> configs = getPluginConfigurations( project, _JTEST_PLUGIN_GROUP_ID, _JTEST_PLUGIN_ARTIFACT_ID, ignoredExecutionIds );
    // The capacity is only a starting size, because one execution can contribute zero, one or
    // several compilations.
    List<IPluginCompilation> compilations = new ArrayList<IPluginCompilation>( configs.size() );
    for( Map.Entry<String,Xpp3Dom> configEntry : configs.entrySet() ) {
      // Results from all executions are concatenated in the map's iteration order, and equal ids
      // are not merged.
      compilations.addAll( getCompilations( configEntry.getKey(), configEntry.getValue() ) );
    }
    return compilations;
  }

  /**
   * Get the custom compilations from a plugin configuration Xpp3Dom
   * @param id       the execution id
   * @param config   the configuration Xpp3Dom
   * @return the compilations
   */
  public List<IPluginCompilation> getCompilations( String id, Xpp3Dom config )
  {
    List<IPluginCompilation> compilations = new ArrayList<IPluginCompilation>( 1 );
    // single compilation -- <compilation>...</compilation>
    Xpp3Dom compilation = config.getChild( "compilation" );
    if( compilation != null ) {
      // The single form is added first, so when both forms are present the list holds it followed
      // by the grouped ones.
      compilations.add( getCompilation( compilation ) );
    }

    // multiple compilations - <compilations><compilation>...</compilation>....</compilations>
    Xpp3Dom compilationsDom = config.getChild( "compilations" );
    if( compilationsDom != null ) {
      // Every child of compilations is read as a compilation, whatever its element name.
      Xpp3Dom[] compilationDoms = compilationsDom.getChildren();
      for( Xpp3Dom compilationDom : compilationDoms ) {
        compilations.add( getCompilation( compilationDom ) );
      }
    }
    // Empty when neither element is present.
    return compilations;
  }

  
  private IPluginCompilation getCompilation( Xpp3Dom config )
  {
    String id = getChild( config, "id", getDefaultCompilationId() );
    List<String> sourcepath = getChildren( config, "sourcepath" );
    List<String> includes = getChildren( config, "includes" );
    List<String> excludes = getChildren( config, "excludes" );
    List<String> tests = getChildren( config, "tests" );
    List<String> binarypath = getChildren( config, "binarypath" );
    List<String> classpath = getChildren( config, "classpath" );
    List<String> bootpath = getChildren( config, "bootpath" );
    String sourcelevel = getChild( config, "sourcelevel" );
    String encoding = getChild( config, "encoding" );
    // Boolean.parseBoolean gives true only for "true" in any case, so a missing or misspelled
    // value means false.
    boolean override = Boolean.parseBoolean( getChild( config, "override" ) );
    PluginCompilation customCompilation = new PluginCompilation(id, encoding, sourcelevel, sourcepath, includes, excludes, tests, binarypath, classpath, bootpath, override );
    // Custom marking distinguishes these from compilations derived by other build plugin supports.
    customCompilation.setCustom( true );
    return customCompilation;
  }
  /* (non-Javadoc)
   * @see com.ellelia.jtest.plugin.api.IBuildPluginSupport#getTestSourcepaths()
   */
  public List<String> getTestSourcepaths()
  {
    // Collections.emptyList is immutable, so callers cannot add to it.
    return Collections.emptyList();
  }

  private static final String _JTEST_PLUGIN_GROUP_ID = "com.ellelia.jtest";
  private static final String _JTEST_PLUGIN_ARTIFACT_ID = "jtest-maven-plugin";
}
