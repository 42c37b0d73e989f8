/*
 * Finds the XML report files that sit directly in a directory and turns them into absolute path
 * strings. asPaths keeps the order it is given.
 */
package com.ellelia.jtest.plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the XML reports in a reports directory.
 */
public final class XmlDirectoryScanner {

  /**
   * The ".xml" files directly inside dir, sorted by name.
   */
  public static List<File> scanForXml(File dir) {
    List<File> xmlFiles = new ArrayList<File>();
    File[] files = dir.listFiles();
    // listFiles gives null when dir is not a directory or cannot be read, so the result is an
    // empty list.
    if (files == null) {
      return xmlFiles;
    }
    Arrays.sort(files);
    for (File file : files) {
      // The suffix check ignores case, so "A.XML" is kept.
      if (file.isFile() && file.getName().toLowerCase().endsWith(".xml")) {
        xmlFiles.add(file);
      }
    }
    return xmlFiles;
  }

  public static List<String> asPaths(List<File> files) {
    List<String> paths = new ArrayList<String>(files.size());
    for (File file : files) {
      paths.add(file.getAbsolutePath());
    }
    return paths;
  }

  private XmlDirectoryScanner() {}
}
