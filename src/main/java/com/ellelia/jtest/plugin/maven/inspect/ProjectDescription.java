/*
 * Holds what inspecting one Maven project produced: main and test compilations, dependency
 * artifacts, test outcomes, test source paths, the project's directory and a naming creator.
 * Instances come from the nested Builder. Callers add collections and set the project and
 * location, and build() then copies each list into an unmodifiable snapshot. The getters hand
 * those snapshots out directly, so later changes to a builder never reach a description that is
 * already built.
 */
package com.ellelia.jtest.plugin.maven.inspect;

import com.ellelia.jtest.plugin.api.IPluginCompilation;
import com.ellelia.jtest.plugin.api.IPluginTestOutcomes;
import com.ellelia.jtest.plugin.maven.naming.INamingCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.maven.project.MavenProject;

public class ProjectDescription {
   /**
    * Main compilations. When built through the Builder this is an unmodifiable copy, so callers
    * that try to change it get UnsupportedOperationException.
    */
   private final List<IPluginCompilation> _compilations;
   private final List<IPluginCompilation> _testCompilations;

   private final List<BuildArtifact> _dependencies;
   private final List<BuildArtifact> _testDependencies;
   private final List<IPluginTestOutcomes> _testOutcomes;
   private final List<String> _testSources;
   private final INamingCreator _namingCreator;

   private final MavenProject _project;
   private final String _sLocation;

   /**
    * Stores each list as given, without copying. Immutability comes from build() passing
    * unmodifiable copies, not from this constructor.
    */
   ProjectDescription(MavenProject project,
                      List<IPluginCompilation> compilations,
                      List<IPluginCompilation> testCompilations,
                      List<BuildArtifact> dependencies,
                      List<BuildArtifact> testDependencies,
                      List<IPluginTestOutcomes> testOutcomes,
                      List<String> testSources,
                      String sLocation,
                      INamingCreator namingCreator) {
      _project = project;
      _compilations = compilations;
      _testCompilations = testCompilations;
      _dependencies = dependencies;
      _testDependencies = testDependencies;
      _testOutcomes = testOutcomes;
      _testSources = testSources;
      _sLocation = sLocation;
      _namingCreator = namingCreator;
   }

   public List<IPluginCompilation> getCompilations() {
      return _compilations;
   }
   
   static Builder newBuilder() {
      return new Builder();
   }

   /**
    * Creates a new BuildArtifact on each call, so two calls never return the same object. Callers
    * that use it as a map key rely on BuildArtifact equality, not identity.
    */
   BuildArtifact getArtifact() {
      return new BuildArtifact(_namingCreator, _project);
   }

   List<BuildArtifact> getDependencies() {
      return _dependencies;
   }

   String getLocation() {
      return _sLocation;
   }

   List<IPluginCompilation> getTestCompilations() {
      return _testCompilations;
   }

   List<BuildArtifact> getTestDependencies() {
      return _testDependencies;
   }
   
   List<IPluginTestOutcomes> getTestOutcomes(){
      return _testOutcomes;
   }
   
   List<String> getTestSources(){
      return _testSources;
   }

   /**
    * The list fields start empty and grow with each call. The project, location and naming creator
    * hold a single value, and the last call wins.
    */
   static class Builder {
      List<IPluginCompilation> _compilations;
      List<BuildArtifact> _dependencies;
      MavenProject _project;
      String _sLocation;
      List<IPluginCompilation> _testCompilations;
      List<BuildArtifact> _testDependencies;
      List<IPluginTestOutcomes> _testOutcomes;
      List<String> _testSources;
      INamingCreator _namingCreator;

      /**
       * Lists start empty, so a build() with no add calls gives empty lists rather than nulls.
       */
      Builder() {
         _compilations = new ArrayList<IPluginCompilation>();
         _dependencies = new ArrayList<BuildArtifact>();
         _project = null;
         _sLocation = null;
         _testCompilations = new ArrayList<IPluginCompilation>();
         _testDependencies = new ArrayList<BuildArtifact>();
         _testOutcomes = new ArrayList<IPluginTestOutcomes>();
         _testSources = new ArrayList<String>();
         _namingCreator = null;
      }

      /**
       * The location and project are required, but the naming creator may stay null. Each list is
       * copied into a new ArrayList before wrapping, so the builder can go on changing without
       * affecting the result.
       */
      ProjectDescription build() {
         if (_sLocation == null) {
            throw new NullPointerException("Project location is not set");
         }
         if (_project == null) {
            throw new NullPointerException("Maven project is not set");
         }
         return new ProjectDescription(_project,
                                       Collections.unmodifiableList(new ArrayList<IPluginCompilation>(_compilations)),
                                       Collections.unmodifiableList(new ArrayList<IPluginCompilation>(_testCompilations)),
                                       Collections.unmodifiableList(new ArrayList<BuildArtifact>(_dependencies)),
                                       Collections.unmodifiableList(new ArrayList<BuildArtifact>(_testDependencies)),
                                       Collections.unmodifiableList(new ArrayList<IPluginTestOutcomes>(_testOutcomes)),
                                       Collections.unmodifiableList(new ArrayList<String>(_testSources)),
                                       _sLocation,
                                       _namingCreator);
      }

      /**
       * Appends rather than replaces, so repeated calls accumulate and duplicates are kept. A null
       * collection makes addAll throw NullPointerException.
       */
      Builder compilations(Collection<IPluginCompilation> compilations) {
         _compilations.addAll(compilations);
         return this;
      }

      Builder dependencies(Collection<BuildArtifact> dependencies) {
         _dependencies.addAll(dependencies);
         return this;
      }

      /**
       * Replaces any earlier value. Passing null here makes build() fail.
       */
      Builder location(String sLocation) {
         _sLocation = sLocation;
         return this;
      }

      Builder project(MavenProject project) {
         _project = project;
         return this;
      }

      Builder testCompilations(Collection<IPluginCompilation> testCompilations) {
         _testCompilations.addAll(testCompilations);
         return this;
      }

      Builder testDependencies(Collection<BuildArtifact> testDependencies) {
         _testDependencies.addAll(testDependencies);
         return this;
      }
      
      Builder testOutcomes(Collection<IPluginTestOutcomes> testOutcomes) {
         _testOutcomes.addAll(testOutcomes);
         return this;
      }
      
      Builder testSources(Collection<String> testSources) {
         _testSources.addAll(testSources);
         return this;
      }
      
      /**
       * Optional: build() does not check it, so getArtifact receives null if it is never set.
       */
      Builder namingCreator(INamingCreator namingCreator) {
         _namingCreator = namingCreator;
         return this;
      }
   }
}
