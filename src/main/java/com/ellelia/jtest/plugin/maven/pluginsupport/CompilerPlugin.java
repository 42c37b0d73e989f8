package com.ellelia.jtest.plugin.maven.pluginsupport;

import com.ellelia.jtest.plugin.BootClasspathFinder;
import com.ellelia.jtest.plugin.JtestPluginUtil;
import com.ellelia.jtest.plugin.PluginCompilation;
import com.ellelia.jtest.plugin.api.IBuildPluginSupport;
import com.ellelia.jtest.plugin.api.IPluginCompilation;
import com.ellelia.jtest.plugin.exception.BootClasspathNotFoundException;
import com.ellelia.jtest.plugin.maven.FileSystemManager;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.factory.ArtifactFactory;
import org.apache.maven.artifact.metadata.ArtifactMetadataSource;
import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.artifact.repository.MavenArtifactRepository;
import org.apache.maven.artifact.resolver.ArtifactResolutionResult;
import org.apache.maven.artifact.resolver.ArtifactResolver;
import org.apache.maven.model.Dependency;
import org.apache.maven.model.DependencyManagement;
import org.apache.maven.project.MavenProject;
import org.apache.maven.project.artifact.MavenMetadataSource;
import org.codehaus.plexus.component.annotations.Component;
import org.codehaus.plexus.component.annotations.Requirement;
import org.codehaus.plexus.util.xml.Xpp3Dom;

/**
 * Provides the compilation info from the <em>maven-compiler-plugin</em>.
 */
@Component(role = IBuildPluginSupport.class, hint = "maven-compiler-plugin-support")
@SuppressWarnings("deprecation")
public class CompilerPlugin extends AbstractBuildPluginSupport {

  /**
   * Source level returned by getSourceLevel when no plugin element, project property or system
   * property gives one.
   */
  private static final String                       _MAVEN_COMPILER_DEFAULT_SOURCE             = "1.5";

  /** A artifact factory, which is required to resolve dependencies. */
  @Requirement
  private ArtifactFactory                           _artifactFactory;

  /** A artifact resolver, which is required to resolve dependencies. */
  @Requirement
  private ArtifactResolver                          _artifactResolver;

  /** Cached boot classpath. */
  private List<String>                              _bootClasspaths                 = null;

  /**
   * Filled by every test compilation and never cleared here, so repeated calls keep appending to
   * it.
   */
  private List<String>                              _lTestSourcePaths                          = new ArrayList<String>();

  /** The metadata source used to look up artifacts. **/
  @Requirement
  private ArtifactMetadataSource                    _metadataSource;

  /**
   * Cache of artifact id to resolved path. It also stores null for artifacts that could not be
   * resolved.
   */
  private Map<String, String>                       _resolvingMap                              = new HashMap<String, String>();

  public List<IPluginCompilation> getCompilations(MavenProject project, ArtifactRepository localRepository, Set<String> ignoredExecutionIds) {
    // Maps execution id to its plugin configuration.
    Map<String, Xpp3Dom> configs = getPluginConfigurations(project, "org.apache.maven.plugins", "maven-compiler-plugin", ignoredExecutionIds);
    List<IPluginCompilation> compilations = new ArrayList<IPluginCompilation>( configs.size() );

    for (Map.Entry<String, Xpp3Dom> configEntry : configs.entrySet()) {
      if (!COMPILATION_ID_DEFAULT.equals(configEntry.getKey()) && !COMPILATION_TEST_ID_DEFAULT.equals(configEntry.getKey())) {
        compilations.addAll( getCompilations(configEntry.getKey(), configEntry.getValue(), project, localRepository) );
      }
    }

    // default-compile and default-testCompile are always produced, here and not in the loop. When
    // the pom has no entry for them, get returns null and the defaults apply.
    compilations.addAll( getCompilations(COMPILATION_ID_DEFAULT, configs.get(COMPILATION_ID_DEFAULT), project, localRepository) );
    compilations.addAll( getCompilations(COMPILATION_TEST_ID_DEFAULT, configs.get(COMPILATION_TEST_ID_DEFAULT), project, localRepository) );

    return compilations;
  }

  /**
   * Return compilations based on a configuration contained in the <em>pom.xml</em> of the project.
   * @param id the id of the configuration, which is exposed by {@link IPluginCompilation#getId()}.
   * @param compilerConfig the XML configuration; may be <code>null</code> for the default configuration.
   * @param project the Maven project.
   * @return A List of {@link IPluginCompilation} objects based on this configuration; not empty.
   */
  public List<IPluginCompilation> getCompilations(String id, Xpp3Dom compilerConfig, MavenProject project, ArtifactRepository localRepo) {
    // Only the execution with exactly this id is handled as a test compilation; every other id
    // uses the main source roots and output directory.
    final boolean bIsTestCompile = COMPILATION_TEST_ID_DEFAULT.equals(id);

    List<String> sourcepath;
    List<String> testPatterns;
    if (bIsTestCompile) {
      sourcepath = FileSystemManager.getExistingPaths(project.getTestCompileSourceRoots());
      // Every test source root is also turned into test patterns; main compilations get no test
      // patterns.
      testPatterns = JtestPluginUtil.makePatternsFromPaths(sourcepath, false);
      _lTestSourcePaths.addAll( sourcepath );
    }
    else {
      sourcepath = FileSystemManager.getExistingPaths(project.getCompileSourceRoots());
      testPatterns = Collections.emptyList();
    }

    List<String> binaryPath;
    if (bIsTestCompile) {
      binaryPath = FileSystemManager.getExistingPaths(Collections.singletonList(project.getBuild().getTestOutputDirectory()));
    }
    else {
      binaryPath = FileSystemManager.getExistingPaths(Collections.singletonList(project.getBuild().getOutputDirectory()));
    }
    // Project classpath entries that do not exist on disk are dropped.
    List<String> classpathElements = FileSystemManager.getExistingPaths(getClasspathElements(project));
    List<String> classpath;
    if (bIsTestCompile) {
      // Test compilation sees the runtime and test scopes as well; main compilation gets compile,
      // provided and system only.
      classpath = getDependencies(project, localRepo, Artifact.SCOPE_COMPILE, Artifact.SCOPE_PROVIDED, Artifact.SCOPE_RUNTIME, Artifact.SCOPE_SYSTEM, Artifact.SCOPE_TEST);
    }
    else {
      classpath = getDependencies(project, localRepo, Artifact.SCOPE_COMPILE, Artifact.SCOPE_PROVIDED, Artifact.SCOPE_SYSTEM);
    }
    for(String sPath : classpathElements) {
      classpath.add(sPath);
    }
    // Drops the compilation's own output directory, so it is not also listed as a dependency of
    // itself.
    classpath.removeAll(binaryPath);

    List<String> bootpath = getBootpath(project, compilerConfig);
    List<String> excludes = getListElement("excludes", compilerConfig);
    // When excludes are given without includes, includes default to ["**"], meaning all files.
    // With neither element, both lists stay empty.
    List<String> includes = getListElement("includes", compilerConfig, excludes.isEmpty() ? Collections.<String>emptyList() : Collections.singletonList("**"));
    String sSourceLevel = getSourceLevel(compilerConfig, project);
    String sEncoding = getEncoding(project);
    PluginCompilation compilationDefinition = new PluginCompilation(id, sEncoding, sSourceLevel, sourcepath, includes, excludes, testPatterns, binaryPath, classpath, bootpath, false);
    return Collections.<IPluginCompilation> singletonList(compilationDefinition);
  }

  /**
   * Determines the the bootpath from maven project.
   * @param project the Maven project.
   * @param compilerConfig the XML configuration; may be <code>null</code> for the default configuration.
   * @return the bootpath.
   */
  List<String> getBootpath(MavenProject project, Xpp3Dom compilerConfig) {
    // A toolchain JDK, when the project has one, takes precedence over the bootpath of the running
    // JVM.
    return getBootpath(project, compilerConfig, ToolchainFileSupport.getToolchainJDK(project));
  }

  /**
   * Determines the the bootpath from java toolchain.
   * @param project the Maven project.
   * @param compilerConfig the XML configuration; may be <code>null</code> for the default configuration.
   * @param toolchainJDK an instance of <code>JdkInfo</code>; may be <code>null</code>
   * @return the bootpath.
   */
  List<String> getBootpath(MavenProject project, Xpp3Dom compilerConfig, JdkInfo toolchainJDK) {
    if (toolchainJDK != null) {
      if (toolchainJDK.isJDK9OrHigher()){
        // The result depends on the version of the toolchain JDK, not on the JVM running Maven.
        return appendBootpathForJava9OrHigher(toolchainJDK.jdkPath);
      } else {
        return appendBootpathForJava8OrLower(toolchainJDK.jdkPath);
      }
    } else {
      // Without a toolchain the cached boot classpath is used, keeping only entries that exist.
      return FileSystemManager.getExistingPaths(getBootPath(compilerConfig));
    }
  }

  private List<String> appendBootpathForJava9OrHigher(String javaPath){
    File javaJMODSDir = new File(javaPath, "jmods");
    List<String> bootpaths = new ArrayList<String>();
    try {
      // Uses the jmods folder when present, otherwise the jrt-fs jar. Any failure leaves the list
      // empty, and only BootClasspathNotFoundException is logged.
      if (BootClasspathFinder.isJMODsDirExists(javaJMODSDir)){
        bootpaths = BootClasspathFinder.getJavaJMODFilePaths(javaJMODSDir);
      } else {
        bootpaths = BootClasspathFinder.getPathToJRTFSJar(javaPath);
      }
    } catch (final BootClasspathNotFoundException e) {
      getLogger().warn(e.getMessage());
    } catch (Throwable e){
      // any other error while locating the boot classpath is ignored
    }
    return bootpaths;
  }

  @SuppressWarnings("null")
  private List<String> appendBootpathForJava8OrLower(String javaPath){
    List<String> bootpath = new ArrayList<String>();
    // Lookup order: sun.boot.class.path, java.boot.class.path, a property found by
    // findBootClassVariable, then a scan for jars. javaPath is only used by the final scan.
    List<String> sunBootClassPath = getClassPathFor("sun.boot.class.path");
    if (sunBootClassPath != null) {
      bootpath = FileSystemManager.getExistingPaths(sunBootClassPath);
    } else {
      List<String> javaBootClassPath = getClassPathFor("java.boot.class.path");
      if (javaBootClassPath != null) {
        bootpath = FileSystemManager.getExistingPaths(javaBootClassPath);
      } else {
        String sOtherProperty = findBootClassVariable();
        if (sOtherProperty != null) {
          bootpath = FileSystemManager.getExistingPaths(getClassPathFor(sOtherProperty));
        } else {
          // "jre" is tested before "jdk". For example, ".../jdk1.8/jre" contains both and scans
          // ".../jdk1.8/jre/lib". A path containing neither word yields an empty bootpath.
          if (javaPath.contains("jre")) {
            File[] libs = new File(javaPath, "/lib").listFiles();
            for (File file : (libs != null) ? libs : new File[0]) {
              // Matches names ending in "jar", which includes ".jar".
              if (file.getName().endsWith("jar")) {
                bootpath.add(file.getAbsolutePath());
              }
            }
          } else if (javaPath.contains("jdk")) {
            File[] libs = new File(javaPath, "jre/lib").listFiles();
            for (File file : (libs != null) ? libs : new File[0]) {
              if (file.getName().endsWith("jar")) {
                bootpath.add(file.getAbsolutePath());
              }
            }
          }
        }
      }
    }
    return bootpath;
  }

  /**
   * Gets the property containing java classes bootpath.
   * @return the java classes bootpath.
   */
  @SuppressWarnings("null")
  protected String findBootClassVariable() {
    return BootClasspathFinder.findBootClassVariable();
  }

  /**
   * Gets the classpath from the specified property.
   * @return the java classes bootpath.
   */
  @SuppressWarnings("null")
  protected List<String> getClassPathFor(String propertyName) {
    return BootClasspathFinder.getClasspathFromProperty(propertyName);
  }

  /**
   * Returns sources paths for tests provided by this plugin. Note that this list is only filled
   * once the test compilation has been computed.
   * @return the list of source paths for tests.
   */
  public List<String>getTestSourcepaths() {
    return _lTestSourcePaths;
  }

  /**
   * Returns the ID of the default compilation.
   * @return the ID of the default compilation.
   */
  @Override
  protected String getDefaultCompilationId() {
    return COMPILATION_ID_DEFAULT;
  }

  /**
   * Filters the specified set of dependencies, removing all artifacts whose scope is not in <em>scopes</em>.
   */
  private static Set<Artifact> filterArtifactsByScope(Set<Artifact> artifacts, List<String> scopes) {
    // LinkedHashSet keeps the input order. A null input gives an empty set.
    Set<Artifact> filtered = new LinkedHashSet<Artifact>(0);
    if (artifacts == null)
      return filtered;
    for (Artifact artifact : artifacts) {
      if (scopes.contains(artifact.getScope())) {
        filtered.add(artifact);
      }
    }
    return filtered;
  }

  /**
   * Filters the set of project's dependencies, removing all dependencies whose scope does not fit the specified scopes
   * @param dependencies the project's dependencies
   * @param scopes the scopes which should be taken into consideration
   * @return the filtered dependencies
   */
  private static List<Dependency> filterDependenciesByScope(List<Dependency> dependencies, List<String> scopes) {
    List<Dependency> filteredDependencies = new ArrayList<Dependency>(0);
    if (dependencies == null) {
      return filteredDependencies;
    }
    for (Dependency dependency : dependencies) {
      String sScope = dependency.getScope();
      // A missing or empty scope counts as compile, which is Maven's default scope.
      if (sScope == null || sScope.length() == 0) {
        sScope = Artifact.SCOPE_COMPILE;
      }
      if (scopes.contains(sScope)) {
        filteredDependencies.add(dependency);
      }
    }
    return filteredDependencies;
  }

  private static String getEncoding(MavenProject project) {
    String sourceEncodingFlag = (String) project.getProperties().get("project.build.sourceEncoding");
    if (sourceEncodingFlag != null) {
      return sourceEncodingFlag.trim();
    }
    // Without project.build.sourceEncoding, the JVM default charset name is used, e.g. "UTF-8". A
    // set value is trimmed.
    return Charset.defaultCharset().displayName();
  }

  private static List<String> getListElement(String elementName, Xpp3Dom config) {
    return getListElement(elementName, config, Collections.<String> emptyList());
  }

  private static List<String> getListElement(String elementName, Xpp3Dom config, List<String> defaults) {
    if (config == null) {
      return defaults;
    }
    Xpp3Dom configList = config.getChild(elementName);
    // An empty list element is treated like an absent one and yields the defaults.
    if (configList == null || configList.getChildCount() < 1) {
      return defaults;
    }

    Xpp3Dom[] configArray = configList.getChildren();
    List<String> list = new ArrayList<String>(configArray.length);
    for (Xpp3Dom configElement : configArray) {
      list.add(configElement.getValue());
    }
    return list;
  }

  /**
   * Returns the bootclasspath obtained in a platform-dependent fashion; the result is
   * looked up once and then cached.
   *
   * @param configuration the Maven project configuration.
   *
   * @return the bootclasspath as an array of absolute paths.
   */
  private List<String> getBootPath(Xpp3Dom configuration) {

    // if the fork flag is set together with an executable, warn that the bootclasspath parameter should be set
    if (configuration != null) {
      String fork = configuration.getAttribute("fork");
      // Boolean.valueOf is true only for "true", ignoring case. A missing attribute gives false.
      if (Boolean.valueOf(fork)) {
        Xpp3Dom executableElement = configuration.getChild("executable");
        if (executableElement != null && executableElement.getValue() != null) {
          // This is logged on every call, even after the boot classpath has been cached.
          getLogger().warn("Executable flag in maven-compiler-plugin is detected but bootclasspath parameter is not set! Adding java system classpaths to this parameter is recommended.");
        }
      }
    }

    // the bootclasspath is found only once and kept for later calls
    if (_bootClasspaths == null) {
      try {
        _bootClasspaths = BootClasspathFinder.find();
      }
      catch (Exception e) {
        getLogger().error(e.getMessage(), e);
        _bootClasspaths = Collections.emptyList();
      }
    }
    return _bootClasspaths;
  }

  private List<String> getClasspathElements(MavenProject project) {
    List<String> classDirs;
    try {
      // A failure is logged and treated as an empty classpath.
      classDirs = project.getCompileClasspathElements();
    }
    catch (Exception e) {
      getLogger().error(e.getMessage(), e);
      classDirs = Collections.emptyList();
    }
    return classDirs;
  }

  /**
   * Returns paths of project dependencies fitting the given scopes
   * @param project the Maven project.
   * @param scopes the scopes, which the dependencies must fit
   * @return the dependency paths.
   */
  private List<String> getDependencies(MavenProject project, ArtifactRepository localRepo, String... aScopes) {
    final List<String> scopes = Arrays.asList(aScopes);

    List<String> dependencies = new ArrayList<String>();
    // Order: direct dependencies, then managed dependencies, then transitive ones. Each source
    // filters by the same scopes.
    dependencies.addAll( getProjectDependencies(project, scopes) );
    dependencies.addAll( getDependenciesFromDependencyManagement(project, localRepo, scopes) );
    dependencies.addAll( getTransitiveDependencies(project, localRepo, scopes) );

    return dependencies;
  }

  /**
   * Returns paths of dependencies from dependency management (section &lt;dependencyManagement&gt;)
   * @param project Maven project
   * @param scopes the scopes, which the dependencies must fit
   * @return the list of paths of project dependencies
   */
  private Set<String> getDependenciesFromDependencyManagement(MavenProject project, ArtifactRepository localRepo, List<String> scopes) {
    DependencyManagement dependencyManagement = project.getDependencyManagement();
    if (dependencyManagement == null) {
      // A project without dependencyManagement contributes no paths.
      getLogger().warn("No dependency management for project " + project.getName());
      return Collections.emptySet();
    }

    List<Dependency> listDependencies = filterDependenciesByScope(dependencyManagement.getDependencies(), scopes);

    Set<Artifact> artsManagement = null;
    try {
      // An Error is logged as an error and any other Throwable as a warning. Both leave the set
      // empty.
      artsManagement = MavenMetadataSource.createArtifacts(_artifactFactory, listDependencies, null, null, project);
    }
    catch (Error e) {
      getLogger().error(e.getMessage());
    }
    catch (Throwable e) {
      getLogger().warn(e.getMessage());
    }
    if (artsManagement == null)
      return Collections.emptySet();

    Set<String> dependencies = new LinkedHashSet<String>();
    for (Artifact artifact : artsManagement) {
      // Scope is checked again on the created artifacts, so only matching ones are resolved.
      if (scopes.contains(artifact.getScope())) {
        String artifactResolvedPath = getResolvedPath(project, localRepo, artifact);
        if (artifactResolvedPath != null)
          dependencies.add(artifactResolvedPath);
      }
    }
    return dependencies;
  }

  /**
   * Returns paths of project dependencies fitting the given scopes
   * @param project Maven project
   * @param scopes the scopes, which the dependencies must fit
   * @return the list of paths of project dependencies
   */
  private Set<String> getProjectDependencies(MavenProject project, List<String> scopes) {
    try {
      Set<Artifact> arts = project.getDependencyArtifacts();

      Set<String> dependencies = new LinkedHashSet<String>();
      if (arts != null) {
        for (Artifact art : arts) {
          if (!scopes.contains(art.getScope())) {
            continue;
          }
          File artifactFile = art.getFile();
          // Artifacts with no file yet are skipped rather than resolved.
          if (artifactFile != null) {
            dependencies.add(artifactFile.getPath());
          }
        }
      }
      return dependencies;
    }
    catch (Exception e) { // NPEs and others
      getLogger().error(e.getMessage());
      return Collections.emptySet();
    }
  }

  /**
   * Determines the source level from maven project.
   * @param configuration maven project configurations
   * @return the source level.
   */
  private String getSourceLevel(Xpp3Dom configuration, MavenProject project) {

    //if compilerArguments contains 'source' element use it to read source level
    if (configuration != null) {
      Xpp3Dom configElement = configuration.getChild("compilerArguments");
      if (configElement != null) {
        getLogger().info("maven-compiler-plugin \"compilerArguments\" config element found");
        configElement = configElement.getChild("source");
        if (configElement != null && configElement.getValue() != null) {
          getLogger().info("maven-compiler-plugin \"compilerArguments->source\" element found");
          return configElement.getValue().trim();
        }
      }

      configElement = configuration.getChild("source");
      if (configElement != null && configElement.getValue() != null) {
        getLogger().info("maven-compiler-plugin \"source\" config element found");
        return configElement.getValue().trim();
      }

      // otherwise use the release option of maven-compiler-plugin
      configElement = configuration.getChild("release");
      if (configElement != null && configElement.getValue() != null) {
        getLogger().info("maven-compiler-plugin \"release\" config element found");
        // The release value is returned as it is, e.g. "11".
        return configElement.getValue().trim();
      }
    }

    // If there is no value inside the "source" element,
    // get the "maven.compiler.source" property inside the current project
    final String sourceProperty = "maven.compiler.source";
    String source = project.getProperties().getProperty(sourceProperty);
    if (source != null) {
      getLogger().info("Using \"" + sourceProperty + "\" plugin property source level: " + source);
      return source.trim();
    }

    // If not found, then try the system property
    source = System.getProperty(sourceProperty);
    if (source != null){
      getLogger().info("Using \"" + sourceProperty + "\" system property source level: " + source);
      return source.trim();
    }

    // Then look for the "maven.compiler.release" property
    final String releaseProperty = "maven.compiler.release";
    String release = project.getProperties().getProperty(releaseProperty);
    if (release != null) {
      getLogger().info("Using \"" + releaseProperty + "\" plugin property release level: " + release);
      return release.trim();
    }

    // If not found, then try the system property
    release = System.getProperty(releaseProperty);
    if (release != null){
      getLogger().info("Using \"" + releaseProperty + "\" plugin property release level: " + release);
      return release.trim();
    }

    // If not found then try to fallback to the default built in value
    String defValue = _MAVEN_COMPILER_DEFAULT_SOURCE;
    getLogger().info("Using default source level " + defValue);
    return defValue;
  }

  /**
   * Walks down the dependencies of the specified project, returning the paths of its
   * transitive dependencies. Only done when the "jtest.resolve.transitive" system property is true.
   * @param project the project whose dependencies should be walked down.
   * @return the list of "transitive" dependencies, or an empty list if the dependencies could not be
   * established.
   */
  private Set<String> getTransitiveDependencies(MavenProject project, ArtifactRepository localRepo, List<String> scopes) {
    final Set<String> dependencies = new HashSet<String>();

    // Opt-in: only -Djtest.resolve.transitive=true (any case) enables this. By default nothing is
    // added.
    String property = System.getProperty("jtest.resolve.transitive", "false");
    if (!Boolean.parseBoolean(property)) {
      return dependencies;
    }

    try {
      // Only a MavenArtifactRepository offers find; any other repository yields no transitive
      // paths.
      if (!(localRepo instanceof MavenArtifactRepository)) {
        return dependencies;
      }
      Set<Artifact> arts = MavenMetadataSource.createArtifacts(_artifactFactory, project.getDependencies(), null, null, project);
      arts = filterArtifactsByScope(arts, scopes);
      // Direct dependencies are first looked up in the local repository. Only files that exist are
      // kept.
      for (Artifact artifact : arts) {
        Artifact art = ((MavenArtifactRepository)localRepo).find( artifact );
        if (art != null && art.getFile() != null && art.getFile().exists()) {
          dependencies.add(art.getFile().getAbsolutePath());
        }
      }

      // Transitive results are filtered by scope again and deduplicated by absolute path. HashSet
      // gives no defined order.
      ArtifactResolutionResult results = _artifactResolver.resolveTransitively(arts, project.getArtifact(), project.getRemoteArtifactRepositories(), localRepo, _metadataSource);
      for (Artifact art : results.getArtifacts()) {
        if (!scopes.contains(art.getScope())) {
          continue;
        }
        if (art.getFile() != null && art.getFile().exists()) {
          dependencies.add(art.getFile().getAbsolutePath());
        }
      }
    }
    catch (Error e) {
      getLogger().error(e.getMessage());
    }
    catch (Throwable e) {
      getLogger().warn(e.getMessage());
    }
    return dependencies;
  }

  /**
   * Transform an artifact into a path to this artifact.
   */
  protected String getResolvedPath(MavenProject project, ArtifactRepository localRepo, Artifact artifact) {
    String artifactId = artifact.getId();
    // containsKey is used rather than a null check, so cached unresolvable artifacts (null) are
    // not retried.
    if (_resolvingMap.containsKey(artifactId)) {
      return _resolvingMap.get(artifactId);
    }

    String resolvedPath = isResolvableArtifactImpl(project, localRepo, artifact);
    _resolvingMap.put(artifactId, resolvedPath);
    return resolvedPath;
  }

  /**
   * Resolves the artifact and returns its absolute path, or <code>null</code> if it cannot be resolved.
   * The result is cached by {@link #getResolvedPath(MavenProject, ArtifactRepository, Artifact)}.
   */
  protected String isResolvableArtifactImpl(MavenProject project, ArtifactRepository localRepo, Artifact artifact) {
    try {
      // An artifact with neither a base version nor a version is never sent to the resolver.
      if ((artifact.getBaseVersion() == null) && (artifact.getVersion() == null)) {
        return null;
      }
      // On success the resolver has set the artifact's file, which is read below.
      getArtifactResolver().resolve(artifact, project.getRemoteArtifactRepositories(), localRepo);
    }
    catch (Error e) {
      getLogger().error(e.getMessage());
      return null;
    }
    catch (Throwable e) {
      getLogger().warn(e.getMessage());
      return null;
    }
    return artifact.getFile().getAbsolutePath();
  }

  /**
   * @return the artifact resolver which is required to resolve any dependency.
   */
  protected ArtifactResolver getArtifactResolver() {
    return _artifactResolver;
  }

  public static class JdkInfo {
    public final String jdkVersion;
    public final String jdkPath;

    public JdkInfo(String jdkVersion, String jdkPath) {
      this.jdkVersion = jdkVersion;
      this.jdkPath = jdkPath;
    }

    public boolean isJDK9OrHigher() {
      // The first two numbers are parsed as a decimal, e.g. "1.8.0_292" gives 1.8 (below 9) and
      // "17.0.2" gives 17.0.
      return Double.parseDouble(jdkVersion.replaceFirst("^(\\d+(\\.\\d+)?).*$", "$1")) >= 9.0;
    }
  }
}
