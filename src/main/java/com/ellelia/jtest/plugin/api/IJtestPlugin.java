/*
 * Read-only view of the plugin's configuration parameters, one getter per parameter. Nullable
 * getters mean a parameter may be unset, so callers must supply their own defaults; only the
 * ignored compilation ids, the skip flag and the command-line properties are declared non-null,
 * and getTempDir carries no nullness annotation.
 */
package com.ellelia.jtest.plugin.api;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface IJtestPlugin {

  @Nullable
  String getConfig();

  @Nullable
  String getHome();

  @Nullable
  String getDataUpdate();

  @Nullable
  String getReport();

  @Nullable
  Boolean getFail();

  @Nullable
  String getInclude();

  @Nullable
  String getExclude();

  @Nullable
  String[] getIncludes();

  @Nullable
  String[] getExcludes();

  @Nullable
  String getResource();

  @Nullable
  String[] getResources();

  @Nonnull
  Set<String> getIgnoredCompilationIds();

  @Nullable
  String getSettings();

  @Nullable
  String[] getSettingsList();

  @Nullable
  Boolean getShowDetails();

  @Nullable
  Boolean getShowSettings();

  @Nullable
  String getData();

  @Nonnull
  Boolean getSkip();

  @Nullable
  Boolean getPublish();

  @Nonnull
  Map<String, String> getCmdProperties();

  String getTempDir();
}
