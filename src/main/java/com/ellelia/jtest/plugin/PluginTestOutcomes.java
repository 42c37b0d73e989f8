/*
 * Test reports of one type with their files, stored through TestReportsData and exposed as
 * IPluginTestOutcomes.
 */
package com.ellelia.jtest.plugin;

import com.ellelia.jtest.data.impl.TestReportsData;
import com.ellelia.jtest.plugin.api.IPluginTestOutcomes;

import java.util.Set;

public class PluginTestOutcomes extends TestReportsData implements IPluginTestOutcomes {

  public PluginTestOutcomes(String sType, Set<String> files) {
    super(sType, files);
  }
}
