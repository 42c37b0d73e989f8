/*
 * Turns a list of Maven projects into a map from build artifact to PluginProject. Each project is
 * inspected through ProjectInspector, and its description is spread into per-artifact maps; a
 * project whose artifact equals one already collected is skipped with a warning. MergeUtil then
 * merges classpaths across dependencies, separately for main and test compilations, and afterwards
 * folds test compilations into the main ones. Finally each artifact's compilations, location and
 * outcomes become a PluginProject named after the artifact.
 */
package com.ellelia.jtest.plugin.maven.inspect;

import com.ellelia.jtest.plugin.PluginProject;
import com.ellelia.jtest.plugin.api.IBuildPluginSupport;
import com.ellelia.jtest.plugin.api.IPluginCompilation;
import com.ellelia.jtest.plugin.api.IPluginTestOutcomes;
import com.ellelia.jtest.plugin.api.ITestPluginSupport;
import com.ellelia.jtest.plugin.maven.LogWrapper;
import com.ellelia.jtest.plugin.maven.naming.INamingCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.project.MavenProject;

/**
 * Inspects provided projects, merges classpaths of their compilations with those of their dependencies
 * and merges test compilations into compilations.
 *
 */
public class ProjectsInspector {

   public static Map<BuildArtifact, PluginProject> inspect(List<MavenProject> projects, List<IBuildPluginSupport> buildPlugins,
         List<ITestPluginSupport> testPlugins, ArtifactRepository repository, Set<String> ignoredCompilations, LogWrapper logger, INamingCreator namingCreator,
         boolean forceTestReportsImport) {
      
      // A snapshot of the input, so changes to the caller's list do not affect the loop.
      List<MavenProject> unmodifiableProjects = Collections.unmodifiableList(new ArrayList<MavenProject>(projects));
      // All of these maps receive their entries together in one branch, and the key set of
      // compilations records which artifacts were collected.
      Map<BuildArtifact, List<IPluginCompilation>> compilations = new HashMap<BuildArtifact, List<IPluginCompilation>>();
      Map<BuildArtifact, List<IPluginCompilation>> testCompilations = new HashMap<BuildArtifact, List<IPluginCompilation>>();
      Map<BuildArtifact, List<BuildArtifact>> dependencies = new HashMap<BuildArtifact, List<BuildArtifact>>();
      Map<BuildArtifact, List<BuildArtifact>> testDependencies = new HashMap<BuildArtifact, List<BuildArtifact>>();
      Map<BuildArtifact, String> locations = new HashMap<BuildArtifact, String>();
      Map<BuildArtifact, List<IPluginTestOutcomes>> testOutcomes = new HashMap<BuildArtifact, List<IPluginTestOutcomes>>();
      // Keeps the full id of the first project for each artifact, for use in the duplicate
      // warning.
      Map<BuildArtifact, String> artefactsFullMap = new HashMap<BuildArtifact, String>();

      for (MavenProject project : unmodifiableProjects) {
         logger.debug("Creating description\n");

         ProjectDescription description = ProjectInspector.inspect(project, buildPlugins, testPlugins, repository, ignoredCompilations, logger, namingCreator, forceTestReportsImport);
         logger.debug("Created description\n");
         BuildArtifact artifact = description.getArtifact();
         // The first project wins. A later project with an equal artifact is logged and dropped
         // whole, including its test outcomes.
         if (!compilations.containsKey(artifact)) {
            artefactsFullMap.put(artifact, artifact.getFullId());
            compilations.put(artifact, description.getCompilations());
            testCompilations.put(artifact, description.getTestCompilations());
            dependencies.put(artifact, description.getDependencies());
            testDependencies.put(artifact, description.getTestDependencies());
            locations.put(artifact, description.getLocation());
            testOutcomes.put(artifact, description.getTestOutcomes());
         }
         else {
            logger.warn("Project "
                              + artifact.getFullId()
                              + " will be skipped. It maps to the same id like already collected one " + artefactsFullMap.get(artifact)
                              + ". For more informations check 'projectNameTemplate' option in Jtest manual.");
         }
      }
      
      Set<BuildArtifact> artifacts = compilations.keySet();
      // One set is shared across every call in this loop and passed to MergeUtil each time; test
      // compilations use a separate set.
      Set<BuildArtifact> hResolvedCompilationArtifact = new HashSet<BuildArtifact>();
      for (BuildArtifact artifact : artifacts) {
         // The whole compilations and dependencies maps are passed in, so merging for one artifact
         // can read other collected artifacts' entries.
         MergeUtil.mergeCompilationsClasspathsTransitively(hResolvedCompilationArtifact, artifact, compilations, dependencies);
      }
      Set<BuildArtifact> testArtifacts = testCompilations.keySet();
      Set<BuildArtifact> hResolvedTestCompilationArtifact = new HashSet<BuildArtifact>();
      for (BuildArtifact artifact : testArtifacts) {
         MergeUtil.mergeCompilationsClasspathsTransitively(hResolvedTestCompilationArtifact, artifact, testCompilations, testDependencies);
      }

      // Runs after both transitive passes, so it works on the merged classpaths.
      MergeUtil.mergeTestCompilations(compilations, testCompilations, logger);

      Map<BuildArtifact, PluginProject> collectedProjects = new HashMap<BuildArtifact, PluginProject>(compilations.size());
      for (Map.Entry<BuildArtifact, List<IPluginCompilation>> entry : compilations.entrySet()) {
         BuildArtifact buildArtifact = entry.getKey();
         String sProjectName = buildArtifact.getName();   
         // Copying into a LinkedHashSet keeps list order but drops equal duplicates of
         // compilations and outcomes.
         PluginProject project = new PluginProject(sProjectName, new LinkedHashSet<IPluginCompilation>(entry.getValue()), locations.get(entry.getKey()), new LinkedHashSet<IPluginTestOutcomes>(
               testOutcomes.get(entry.getKey())));
         collectedProjects.put(buildArtifact, project);
      }

      // A HashMap, so iteration order over projects is unspecified.
      return collectedProjects;
   }

}
