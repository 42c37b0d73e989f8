/*
 * Collects build information about the Maven reactor projects and writes it to one file as
 * pretty-printed JSON. makeJSON creates a one-time instance from a MavenDescription, which holds
 * the inputs as read-only lists, a read-only set and plain values. The instance passes all of them
 * to ProjectsInspector.inspect, writes each resulting PluginProject to the given path, and returns
 * the same collection to the caller. Write failures are logged and not rethrown, so callers still
 * get the projects even when the file was not written.
 */
package com.ellelia.jtest.plugin.maven;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellelia.jtest.plugin.PluginProject;
import com.ellelia.jtest.plugin.api.IBuildPluginSupport;
import com.ellelia.jtest.plugin.api.IPluginConsts;
import com.ellelia.jtest.plugin.api.ITestPluginSupport;
import com.ellelia.jtest.plugin.maven.inspect.ProjectsInspector;
import com.ellelia.jtest.plugin.maven.naming.INamingCreator;
import com.ellelia.jtest.plugin.maven.pluginsupport.JtestCoverageSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.concurrent.Immutable;

import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.project.MavenProject;

class JSONCreator {

   /**
    * Builds a new instance on every call, so nothing carries over between calls.
    */
   static Collection<PluginProject> makeJSON(LogWrapper logger, String jsonPath, MavenDescription description, JtestCoverageSupport.RUNTIME mode) {
      return new JSONCreator(logger, jsonPath, description).makeJson(mode);
   }

   JSONCreator(LogWrapper logger, String jsonPath, MavenDescription description) {
      _logger = logger;
      _jsonPath = jsonPath;
      _description = description;
   }

   private final MavenDescription _description;
   private final String _jsonPath;
   private final LogWrapper _logger;

   /**
    * Passes every value held by the description to ProjectsInspector.inspect, which returns a map.
    * Only the map's values are kept: the keys are dropped, and the order follows that map's values
    * view.
    */
   private Collection<PluginProject> getProjectsDescription() {
      return ProjectsInspector.inspect(_description.getProjects(),
            _description.getBuildSupportComponents(),
            _description.getTestSuppportComponents(),
            _description.getLocalRepository(),
            _description.getIgnoredCompilationsIds(),
            _logger,
            _description.getNamingCreator(),
            _description.getForceTestReportsImport()).values();
   }

   /**
    * Inspection runs before writing, so the logged count, the file and the returned collection all
    * come from the same projects.
    */
   private Collection<PluginProject> makeJson(JtestCoverageSupport.RUNTIME mode) {
      final Collection<PluginProject> projects = getProjectsDescription();
      _logger.info(String.format("Found %s project information", projects.size()));
      writeJson(projects, _jsonPath, _logger);
      return projects; 
   }

   /**
    * Each project is serialized as its own JSON document, and the documents are written one after
    * another with no separator or enclosing array. With two projects the file holds two top-level
    * objects back to back. With an empty collection the file is created empty.
    */
   public static void writeJson(Collection<PluginProject> projects, String path, LogWrapper logger) {
      final Gson gson = new GsonBuilder()
            .setPrettyPrinting()
            .create();

      FileOutputStream output = null;
      try {
         // Opening the stream truncates any file already at this path.
         output = new FileOutputStream(new File(path));
         // The writer itself is never closed; only the stream under it is, in the finally block.
         // The flush after each write is what pushes the buffered characters into the stream
         // before that close.
         final OutputStreamWriter outWriter = new OutputStreamWriter(output, "UTF-8");
         for (PluginProject project : projects) {
            outWriter.write(gson.toJson(project));
            outWriter.flush();
         }
         logger.info(IPluginConsts.MSG_JSON_FILE_CREATED_AT + path);   
      } catch (Exception e) {
         logger.warn(e);
      } finally {
         // The stream is closed whether or not writing succeeded. output is still null when
         // opening the file failed.
         try {
            if (output != null) {
               output.close();
            }
         } catch (Exception e2) {
            logger.error(e2.getMessage(), e2);
         }
      }
   }

   /**
    * Groups the inputs for project inspection. The lists are copied, so later changes to the
    * caller's lists do not reach this object.
    */
   @Immutable
   static final class MavenDescription {

      public MavenDescription(List<MavenProject> projects,
            List<IBuildPluginSupport> buildPlugins,
            List<ITestPluginSupport> testPlugins,
            Set<String> ignoredCompilationsIds,
            ArtifactRepository localRepository,
            INamingCreator namingCreator,
            boolean forceTestReportsImport) {
         _projects = toImmutable(projects);
         _buildPlugins = toImmutable(buildPlugins);
         _testPlugins = toImmutable(testPlugins);
         // Unlike the lists, the set is wrapped rather than copied, so later changes to the
         // caller's set stay visible. A null set is not turned into an empty one;
         // Collections.unmodifiableSet throws NullPointerException for null.
         _ignoredCompilationsIds = Collections.unmodifiableSet(ignoredCompilationsIds);
         _localRepository = localRepository;
         _namingCreator = namingCreator;
         _forceTestReportsImport = forceTestReportsImport;
      }

      List<IBuildPluginSupport> getBuildSupportComponents() {
         return this._buildPlugins;
      }

      List<ITestPluginSupport> getTestSuppportComponents() {
         return this._testPlugins;
      }

      Set<String> getIgnoredCompilationsIds() {
         return this._ignoredCompilationsIds;
      }

      ArtifactRepository getLocalRepository() {
         return _localRepository;
      }

      List<MavenProject> getProjects() {
         return _projects;
      }

      INamingCreator getNamingCreator() {
         return _namingCreator;
      }
      
      boolean getForceTestReportsImport() {
         return _forceTestReportsImport;
      }

      private final List<IBuildPluginSupport> _buildPlugins;
      private final List<ITestPluginSupport> _testPlugins;
      private final Set<String> _ignoredCompilationsIds;
      private final ArtifactRepository _localRepository;
      private final List<MavenProject> _projects;
      private final INamingCreator _namingCreator;
      private final boolean _forceTestReportsImport;
      
      /**
       * A null list becomes an empty list. Otherwise an ArrayList copy is wrapped: a caller list
       * [a, b] gives a read-only [a, b] that stays the same even if the caller later adds c.
       */
      private static <T> List<T> toImmutable(List<T> mutable) {
         if (mutable == null) {
            return Collections.<T> emptyList();
         } else {
            return Collections.unmodifiableList(new ArrayList<T>(mutable));
         }
      }

   }

   /**
    * Holds two location strings that are fixed at creation. The constructor is private, so from is
    * the only way to build one.
    */
   @Immutable
   static final class InstrumentationSettings {
      private InstrumentationSettings(String metadataLocation, String runtimeDataLocation) {
         _metadataLocation = metadataLocation;
         _runtimeDataLocation = runtimeDataLocation;
      }

      static InstrumentationSettings from(String metadataLocation, String runtimeDataLocation) {
         return new InstrumentationSettings(metadataLocation, runtimeDataLocation);
      }

      String getMetadataLocation() {
         return _metadataLocation;
      }

      String getRuntimeDataLocation() {
         return _runtimeDataLocation;
      }

      private final String _metadataLocation;
      private final String _runtimeDataLocation;
   }

}
