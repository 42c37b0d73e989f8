/*
 * Merges compilation classpaths along the artifact dependency graph and folds test compilations
 * into main ones. mergeCompilationsClasspathsTransitively walks from a root with an explicit stack
 * so that each artifact's dependencies are resolved before mergeDefaultCompilationClasspaths
 * appends their default-compilation classpath and bootpath into its own. The compilation objects
 * are changed in place. The resolved set belongs to the caller and grows across calls, so later
 * roots skip artifacts already merged. mergeTestCompilations rewrites the original map in place.
 */
package com.ellelia.jtest.plugin.maven.inspect;

import com.ellelia.jtest.plugin.api.IBuildPluginSupport;
import com.ellelia.jtest.plugin.api.IPluginCompilation;
import com.ellelia.jtest.plugin.maven.LogWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

class MergeUtil {

  /**
   * @param hResolvedArtifact - moves all resolved artifacts into output list
   * @param rootArtifact - is a required artifact for inclusion (by corresponding dependencies) 
   * @param hCompilationsMap - contains all computed classpaths/bootpaths for resources
   * @param hDependenciesMap - contains jtest structure of resources
   */
  static void mergeCompilationsClasspathsTransitively( Set<BuildArtifact> hResolvedArtifact,
                                                              BuildArtifact rootArtifact,
                                                              Map<BuildArtifact, List<IPluginCompilation>> hCompilationsMap,
                                                              Map<BuildArtifact, List<BuildArtifact>> hDependenciesMap ) {
    Stack<StackEntryArtifact> stack = new Stack<StackEntryArtifact>();
    stack.push( new StackEntryArtifact( rootArtifact, hDependenciesMap.get( rootArtifact ) ) );
    // An artifact with unresolved dependencies is pushed again below them and merged on its
    // second visit, once they are resolved; a dependency cycle is cut there.
    final Set<BuildArtifact> hVisitedArtifact = new HashSet<BuildArtifact>();
    
    while ( !stack.isEmpty() ) {
      final StackEntryArtifact entry = stack.pop();
      
      final BuildArtifact currentArtifact = entry.getArtifact();
      final List<BuildArtifact> cDependencies  = entry.getDependencies();
      
      // resolve only artifacts which are not resolved yet
      if ( hResolvedArtifact.contains( currentArtifact ) ) {
        continue;
      }
      
      // A leaf, including an artifact absent from the dependency map, resolves without merging.
      if ( cDependencies.isEmpty() ) {
        hResolvedArtifact.add( currentArtifact );
        continue;
      }
      
      // Set.add returns false when the artifact was seen before, marking the pass that follows its
      // dependencies.
      final boolean bSecondVisit = !hVisitedArtifact.add( currentArtifact );
      boolean bDependenciesPushed = false;
      for ( BuildArtifact dependentArtifact : cDependencies ) {
        
        // A self-dependency is ignored here.
        if ( !hResolvedArtifact.contains( dependentArtifact ) && !currentArtifact.equals( dependentArtifact ) ) {
          
          final List<BuildArtifact> cTransitiveDependencies = hDependenciesMap.get( dependentArtifact );
          // A dependency with no further dependencies is marked resolved at once, and its
          // classpaths are merged below without a stack round trip.
          if ( cTransitiveDependencies != null && !cTransitiveDependencies.isEmpty() ) {
            if ( !bSecondVisit ) {
              if ( !bDependenciesPushed ) {
                // Pushed back once, beneath its dependencies, so it pops after them. For A→B and
                // B→C, with C having no entry, A pushes itself and B; B resolves C and merges it;
                // then A merges B, whose paths already include C's.
                stack.push( entry );
                bDependenciesPushed = true;
              }
              stack.push( new StackEntryArtifact( dependentArtifact, cTransitiveDependencies ) );
            }
          } else {
            hResolvedArtifact.add( dependentArtifact );
          }
        }
        
      }
      // Dependencies are still pending, so merging waits for the next visit.
      if ( bDependenciesPushed ) {
        continue;
      }
      
      // merge classpaths for current artifact
      final List<IPluginCompilation> cArtifactCompilations = hCompilationsMap.get( currentArtifact );
      // Every listed dependency is merged, in declaration order.
      for (BuildArtifact dependency : cDependencies) {
        mergeDefaultCompilationClasspaths( cArtifactCompilations, hCompilationsMap.get(dependency) );
      }
      
      hResolvedArtifact.add( currentArtifact );
    }
  }
  
  /**
   * Artifacts in both maps get an unmodifiable list of original then test compilations. Artifacts
   * only in the test map are added with the test map's own list, and artifacts only in the
   * original map keep theirs.
   */
  static void mergeTestCompilations(Map<BuildArtifact, List<IPluginCompilation>> originalCompilationsMap, Map<BuildArtifact, List<IPluginCompilation>> testCompilationsMap, 
                                    LogWrapper logger ) {
    final Set<BuildArtifact> originalArtifacts = originalCompilationsMap.keySet();
    final Set<BuildArtifact> testArtifacts = testCompilationsMap.keySet();
    
    final Map<BuildArtifact, List<IPluginCompilation>> mergedCompilationsMap = new HashMap<BuildArtifact, List<IPluginCompilation>>();
    
    for (BuildArtifact originalArtifact : originalArtifacts) {
      if ( testArtifacts.contains( originalArtifact ) ) {
        
        final List<IPluginCompilation> originalCompilations = originalCompilationsMap.get(originalArtifact);
        final List<IPluginCompilation> testCompilations = testCompilationsMap.get(originalArtifact);
        final List<IPluginCompilation> mergedCompilations = new ArrayList<IPluginCompilation>(originalCompilations);
        mergedCompilations.addAll( testCompilations );
        
        mergedCompilationsMap.put( originalArtifact, Collections.unmodifiableList(mergedCompilations) );
      }
    }
    
    originalCompilationsMap.putAll(mergedCompilationsMap);

    // mergedCompilationsMap holds exactly the artifacts shared by both maps, so this loop adds
    // only test-only ones.
    for (BuildArtifact testArtifact : testArtifacts) {
      if ( mergedCompilationsMap.containsKey(testArtifact) ) {
        continue;
      }
      originalCompilationsMap.put( testArtifact, testCompilationsMap.get(testArtifact) );
    }
  }
  
  /**
   * Merge only default compilation classpaths
   */
  private static void mergeDefaultCompilationClasspaths( List<IPluginCompilation> compilations, List<IPluginCompilation> dependencyCompilations ) {
    // resource without dependencies
    if ( dependencyCompilations == null || dependencyCompilations.isEmpty()) {
      return; 
    }
    
    // Only compilations with the default id take part, each merged with the first dependency
    // compilation sharing that id. LinkedHashSet keeps order and drops repeats, so a classpath a,b
    // plus b,c gives a,b,c. The new lists replace the old ones on the compilation object itself.
    for (IPluginCompilation compilation : compilations) {
      final String id = compilation.getId();
      if ( IBuildPluginSupport.COMPILATION_ID_DEFAULT.equals( id ) ) {
        
        final Set<String> classpath = new LinkedHashSet<String>( compilation.getClasspath() );
        final Set<String> bootpath = new LinkedHashSet<String>( compilation.getBootpath() );
        for (IPluginCompilation dependencyCompilation : dependencyCompilations) {
          if ( id.equals( dependencyCompilation.getId() ) ) {
            classpath.addAll( dependencyCompilation.getClasspath() );
            bootpath.addAll( dependencyCompilation.getBootpath() );
            compilation.setClasspath( new ArrayList<String>(classpath) );
            compilation.setBootpath( new ArrayList<String>(bootpath) );
            break;
          }
        }
      }
    }
  }

  /**
   * A null dependency list becomes an empty one, so artifacts missing from the dependency map act
   * as leaves.
   */
  private static class StackEntryArtifact {
    
    private final BuildArtifact _artifact;
    private final List<BuildArtifact> _dependencies;

    private StackEntryArtifact( BuildArtifact artifact, List<BuildArtifact> dependencies ) {
      this._artifact = artifact;
      if ( dependencies == null ) {
        this._dependencies = Collections.emptyList();
      } else {
        this._dependencies = dependencies;
      }
    }
    
    private BuildArtifact getArtifact() {
      return _artifact;
    }

    private List<BuildArtifact> getDependencies() {
      return _dependencies;
    }

  }
}
