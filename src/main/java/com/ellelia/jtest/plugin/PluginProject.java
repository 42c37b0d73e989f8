package com.ellelia.jtest.plugin;

import com.ellelia.jtest.data.api.ICompilationData;
import com.ellelia.jtest.data.api.IReportData;
import com.ellelia.jtest.data.impl.ProjectData;

import java.util.Set;

/**
 * A project as the plugin describes it: its compilations and test reports. Written to the data
 * file as JSON.
 */
public class PluginProject extends ProjectData {

  public PluginProject(String sName, Set<? extends ICompilationData> compilations, String sLocation, Set<? extends IReportData> reports) {
    super(sName, reports, compilations, sLocation);
  }
}
