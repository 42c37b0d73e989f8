/*
 * Collects the ProjectDescription of one Maven project. The static inspect creates a single-use
 * instance whose maps and no-id slot are filled during one inspect() call. Each build plugin
 * supplies its compilations and test source paths, and every compilation passes through
 * inspectCompilation. That method merges it with earlier ones through JtestPluginUtil and files
 * the result in the main map, the test map or the no-id slot. Only after all plugins are done does
 * postInspect merge the no-id compilation into each map's entries, and then dependencies,
 * location, test outcomes and the naming creator are added.
 */
package com.ellelia.jtest.plugin.maven.inspect;

import com.ellelia.jtest.plugin.JtestPluginUtil;
import com.ellelia.jtest.plugin.api.IBuildPluginSupport;
import com.ellelia.jtest.plugin.api.IPluginCompilation;
import com.ellelia.jtest.plugin.api.ITestPluginSupport;
import com.ellelia.jtest.plugin.maven.LogWrapper;
import com.ellelia.jtest.plugin.maven.naming.INamingCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.project.MavenProject;

/**
 *
 * Inspect project with all required plugin and resources. The results is placed in {@link ProjectDescription}.
 * 
 */
public class ProjectInspector {
   private final List<IBuildPluginSupport> _buildPlugins;
   private final List<ITestPluginSupport> _testPlugins;
   /**
    * Maps id to merged main compilation. Because it is a HashMap, the order of its values does not
    * follow plugin order.
    */
   private final Map<String, IPluginCompilation> _idToCompilation = new HashMap<String, IPluginCompilation>();
   /**
    * Holds only compilations whose merged id equals the default test compilation id.
    */
   private final Map<String, IPluginCompilation> _idToTestCompilation = new HashMap<String, IPluginCompilation>();
   private final Set<String> _ignoredCompilations;
   private final LogWrapper _logger;
   private final MavenProject _project;
   private final ArtifactRepository _repository;
   
   /**
    * The latest merged compilation with an empty id. Rather than being added as a compilation
    * itself, it is applied to each map entry in postInspect.
    */
   private IPluginCompilation _customCompilationNoId = null;
   private INamingCreator _namingCreator = null;
   private boolean _forceTestReportsImport = false;

   /**
    * The maps and the no-id slot are never cleared, so a second inspect() on the same instance
    * would start from the first call's entries.
    */
   ProjectInspector(MavenProject project, List<IBuildPluginSupport> buildPlugins, List<ITestPluginSupport> testPlugins, ArtifactRepository repository,
         Set<String> ignoredCompilations, LogWrapper logger,
         INamingCreator namingCreator, boolean forceTestReportsImport) {
      super();
      _project = project;
      _buildPlugins = buildPlugins;
      _testPlugins = testPlugins;
      _repository = repository;
      _ignoredCompilations = ignoredCompilations;
      _logger = logger;
      _namingCreator = namingCreator;
      _forceTestReportsImport = forceTestReportsImport;
   }

   /**
    * Builds a fresh inspector for each call, so no merge state carries over between projects.
    */
   public static ProjectDescription inspect(MavenProject project, List<IBuildPluginSupport> buildPlugins, List<ITestPluginSupport> testPlugins,
         ArtifactRepository repository, Set<String> ignoredCompilations, LogWrapper logger, INamingCreator namingCreator, boolean forceTestReportsImport) {
      return new ProjectInspector(project, buildPlugins, testPlugins, repository, ignoredCompilations, logger, namingCreator, forceTestReportsImport).inspect();
   }

   ProjectDescription inspect() {
      ProjectDescription.Builder builder = ProjectDescription.newBuilder();
      builder.project(_project);

      _logger.debug("Build plugins count: " + _buildPlugins.size());
      for (IBuildPluginSupport component : _buildPlugins) {
         List<IPluginCompilation> compilations = component.getCompilations(_project, _repository, _ignoredCompilations);

         _logger.debug("Compilation details: ");
         for (IPluginCompilation compilation : compilations) {
            _logger.debug(compilation.getId());
         }
         // Test source paths are appended plugin by plugin, and duplicates are kept.
         builder.testSources(component.getTestSourcepaths());

         // Runs in plugin order, then list order. A later compilation with an id already stored
         // meets the earlier merged one as its counterpart.
         for (IPluginCompilation compilation : compilations) {
            inspectCompilation(compilation);
         }
      }

      // This must come after the plugin loop, because any plugin's compilation can set or replace
      // the no-id compilation.
      builder.compilations(postInspect(_idToCompilation));
      builder.testCompilations(postInspect(_idToTestCompilation));
      builder.dependencies(DependencyCollector.collectDependencies(_project));
      builder.testDependencies(DependencyCollector.collectTestDependencies(_project));
      // The location is the directory holding the project file; for example, a/b/pom.xml gives
      // a/b.
      builder.location(_project.getFile().getParent());
      builder.testOutcomes(OutcomesCollector.collectOutcomes(_testPlugins, _project, _logger, _forceTestReportsImport));
      builder.namingCreator(_namingCreator);
      // The project was set at the start, so build() can fail here only if the location is null.
      return builder.build();
   }

   /**
    * Merges the incoming compilation with any earlier compilation of the same id from either map,
    * or, without an id, with the earlier compilation without an id.
    * A null merge result means the compilation is ignored, and nothing is stored or replaced.
    */
   private void inspectCompilation(IPluginCompilation compilation) {
      // An empty id reads the no-id slot instead of the main map. The test map is always read with
      // the raw id.
      IPluginCompilation otherCompilation = (compilation.getId().length() == 0) ? _customCompilationNoId : _idToCompilation.get(compilation.getId());
      IPluginCompilation otherTestCompilation = _idToTestCompilation.get(compilation.getId());
      // Earlier entries from both maps are passed in, so the merge can see a same-id compilation
      // wherever it was filed.
      IPluginCompilation mergedCompilation = JtestPluginUtil.mergeCompilations(compilation.getId(), compilation, otherCompilation, otherTestCompilation);
      if (mergedCompilation == null) { // ignored
         return;
      }

      // default-testCompile is kept apart as the test compilation
      if (IBuildPluginSupport.COMPILATION_TEST_ID_DEFAULT.equals(mergedCompilation.getId())) {
         // The merged id, not the incoming id, decides which map receives the result.
         _idToTestCompilation.put(mergedCompilation.getId(), mergedCompilation);
      } 
      // compilation without an id is merged into all others in postInspect
      else if (mergedCompilation.getId().length() == 0) {
         _customCompilationNoId = mergedCompilation;
      }
      else {
         _idToCompilation.put(mergedCompilation.getId(), mergedCompilation);
      }
   }

   /**
    * Without a no-id compilation, returns the map's values as they are. Otherwise each entry is
    * merged with the no-id compilation and entries whose merge is null are dropped. For example,
    * entries a and b with no-id c give [merge(a,c), merge(b,c)], and an empty map gives an empty
    * list.
    */
   private Collection<IPluginCompilation> postInspect(Map<String, IPluginCompilation> compilations) {
      if(_customCompilationNoId == null){
         // This returns a live values view; it is safe to pass on only because the builder's
         // addAll copies it.
         return compilations.values();
      }
      List<IPluginCompilation> customizedCompilations = new ArrayList<IPluginCompilation>();
      for(IPluginCompilation compilation : compilations.values()){
         IPluginCompilation mergedCompilation = JtestPluginUtil.mergeCompilations(compilation.getId(), compilation, _customCompilationNoId);
         if(mergedCompilation != null){
            customizedCompilations.add(mergedCompilation);
         }
      }
      return customizedCompilations;
   }
}
