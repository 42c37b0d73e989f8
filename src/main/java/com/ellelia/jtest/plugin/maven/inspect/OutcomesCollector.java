/*
 * Gathers test result files from every test plugin support for one project and groups them by
 * outcome type. collectOutcomes queries the plugins in list order and merges files of the same
 * type into one LinkedHashSet, which keeps first-seen order and drops repeated paths.
 * asPluginOutcome then wraps each type and its files as a PluginTestOutcomes. Types come from a
 * HashMap, so their order in the result is not fixed.
 */
package com.ellelia.jtest.plugin.maven.inspect;

import com.ellelia.jtest.plugin.PluginTestOutcomes;
import com.ellelia.jtest.plugin.TestOutcome;
import com.ellelia.jtest.plugin.api.IPluginTestOutcomes;
import com.ellelia.jtest.plugin.api.ITestPluginSupport;
import com.ellelia.jtest.plugin.maven.LogWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.maven.project.MavenProject;

public class OutcomesCollector {

  static List<IPluginTestOutcomes> asPluginOutcome( Map<String, Set<String>> testOutcomes ) {
    // One entry per type; an empty map gives an empty list.
    final List<IPluginTestOutcomes> outcomes = new ArrayList<IPluginTestOutcomes>( testOutcomes.size() );
    final Set<Map.Entry<String, Set<String>>> testOutcomesEntries = testOutcomes.entrySet();

    for (Map.Entry<String, Set<String>> testOutcomesEntry : testOutcomesEntries) {
      outcomes.add( new PluginTestOutcomes( testOutcomesEntry.getKey(), testOutcomesEntry.getValue() ) );
    }
    
    return outcomes;
  }  
  
  static List<IPluginTestOutcomes> collectOutcomes( List<ITestPluginSupport> testPlugins, MavenProject project,
                                                           LogWrapper logger, boolean forceTestReportsImport ) {
    final Map<String, Set<String>> testOutcomesMap = new HashMap<String, Set<String>>();
    
    for (ITestPluginSupport pluginSupport : testPlugins) {
      // forceTestReportsImport is passed to each plugin unchanged.
      final Set<TestOutcome> testOutcomesSet = pluginSupport.getOutcomes( project, logger, forceTestReportsImport );
      
      for (TestOutcome testOutcome : testOutcomesSet) {
        final String sType = testOutcome.getType();
        // If one plugin reports type T with r1 and another reports T with r1 and r2, the map ends
        // with T mapped to r1, r2.
        Set<String> testOutcomesFromType = testOutcomesMap.get( testOutcome.getType() );
        if ( testOutcomesFromType == null ) {
          testOutcomesFromType = new LinkedHashSet<String>(); 
          testOutcomesMap.put( sType, testOutcomesFromType );
        }
        
        testOutcomesFromType.addAll( testOutcome.getFiles() );
      }
    }
    
    return asPluginOutcome( testOutcomesMap );
  }

  
}
