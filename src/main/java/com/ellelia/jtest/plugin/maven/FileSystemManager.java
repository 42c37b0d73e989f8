package com.ellelia.jtest.plugin.maven;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * File system queries of the plugin.
 */
public final class FileSystemManager {

  /**
   * A new, modifiable list of the given paths that exist, in their order.
   */
  public static List<String> getExistingPaths(Collection<String> paths) {
    List<String> existingPaths = new ArrayList<String>();
    for (String sPath : paths) {
      if (sPath != null && new File(sPath).exists()) {
        existingPaths.add(sPath);
      }
    }
    return existingPaths;
  }

  private FileSystemManager() {}
}
