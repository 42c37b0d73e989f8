/*
 * Builds the list of paths that make up the JVM's boot classpath. On a VM specification version of
 * 9 or higher, find takes the .jmod files in java.home/jmods, or else java.home/lib/jrt-fs.jar.
 * Otherwise it falls back to sun.boot.class.path, then java.boot.class.path, then any other
 * property whose name contains "boot.class.path". Any property result is extended with jars from
 * an ext directory next to its first entry. If no source yields a list,
 * BootClasspathNotFoundException is thrown.
 */
package com.ellelia.jtest.plugin;

import com.ellelia.jtest.plugin.exception.BootClasspathNotFoundException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

public class BootClasspathFinder {

  private static final String LIB = "lib";
  private static final String JMODS = "jmods";
  private static final String JRT_FS_JAR = "jrt-fs.jar";

  private static final String JAVA_LIB_DIRECTORY_DOES_NOT_EXIST="Cannot recognize Java version, because the 'lib' directory does not exist!";
  private static final String JRT_FS_JAR_FILE_DOES_NOT_EXIST="jrt-fs.jar file does not exist.";

  private BootClasspathFinder() {

  }

  public final static List<String> find() throws BootClasspathNotFoundException {
    // An empty list, as on VMs below 9 or when jmods holds no .jmod files, falls through to the
    // property lookups; a missing lib or jrt-fs.jar on 9 or higher throws and ends the search.
    List<String> java9Path = findJarsBasedOnJavaHomeForJava9OrHigher();
    if (java9Path.size() != 0) {
      return java9Path;
    }

    List<String> sunBootClassPath = getClasspathFromProperty("sun.boot.class.path");
    // The result is null only when the property is unset; if it is set but none of its entries
    // exist, an empty list is returned and later sources are not tried.
    if (sunBootClassPath != null) {
      return addJavaExtensions(sunBootClassPath);
    }

    List<String> javaBootClassPath = getClasspathFromProperty("java.boot.class.path");
    if (javaBootClassPath != null) {
      return addJavaExtensions(javaBootClassPath);
    }

    // Reached only when neither property above is set, so any match is some other name.
    String sOtherProperty = findBootClassVariable();
    if (sOtherProperty != null) {
      List<String> recognizedClasspath = getClasspathFromProperty(sOtherProperty);
      if (recognizedClasspath != null) {
        return addJavaExtensions(recognizedClasspath);
      }
    }

    throw new BootClasspathNotFoundException("Boot classpaths is not found!");
  }

  private static List<String> addJavaExtensions(List<String> bootClasspath){
    if (bootClasspath.size() < 1){
      return bootClasspath;
    }
    // The search looks beside the first entry, so /jre/lib/rt.jar leads to /jre/lib/ext; jars
    // found there are appended to the passed list, which must therefore be mutable.
    File installedExtensionsDirectory = new File(new File( bootClasspath.get(0)).getParent(), "ext");
    if (installedExtensionsDirectory.exists()
        && installedExtensionsDirectory.canRead()
        && installedExtensionsDirectory.isDirectory()) {
      File[] extFiles = installedExtensionsDirectory.listFiles();
      for (File extFile :extFiles) {
        if (extFile.getName().endsWith(".jar")) {
          bootClasspath.add(extFile.getAbsolutePath());
        }
      }
    }
    return bootClasspath;
  }

  private static List<String> findJarsBasedOnJavaHomeForJava9OrHigher() throws BootClasspathNotFoundException {
    List<String> paths = new ArrayList<String>();
    String sJavaVersion = System.getProperty("java.vm.specification.version");
    if (sJavaVersion == null) {
      return paths;
    }
    // The version is parsed as a number, so "1.8" gives 1.8 and skips this branch while "11"
    // enters it.
    if (Double.parseDouble(sJavaVersion) >= 9) {
      String javaHome = System.getProperty("java.home");
      File javaJMODSDir = new File(javaHome, JMODS);
      if (isJMODsDirExists(javaJMODSDir)) {
        paths = getJavaJMODFilePaths(javaJMODSDir);
      } else {
        paths = getPathToJRTFSJar(javaHome);
      }
    }
    return paths;
  }

  public static List<String> getJavaJMODFilePaths(File javaJMODSDir) {
    // Get file paths
    List<String> jmodPaths = new ArrayList<>();
    // Only .jmod files directly inside the directory are taken, since recursion is off.
    Collection<File> javaJMODSFiles = FileUtils.listFiles(javaJMODSDir, new String[] { "jmod" }, false);
    for (File file  : javaJMODSFiles) {
      String sFileAbsolutePath = file.getAbsolutePath();
      jmodPaths.add(sFileAbsolutePath);
    }

    return jmodPaths;

  }

  public static List<String> getPathToJRTFSJar(String sJavaHomePath) throws BootClasspathNotFoundException {
    File libsFolder = new File(sJavaHomePath, LIB);
    if (!libsFolder.exists()) {
      throw new BootClasspathNotFoundException(JAVA_LIB_DIRECTORY_DOES_NOT_EXIST);
    }
    File jrtFsFile = new File(libsFolder, JRT_FS_JAR);
    if (!jrtFsFile.exists()) {
      throw new BootClasspathNotFoundException(JRT_FS_JAR_FILE_DOES_NOT_EXIST);
    }
    // Returns an immutable single-element list.
    return Collections.singletonList(jrtFsFile.getAbsolutePath());

  }

  public static boolean isJMODsDirExists(File javaJMODsDir) {
    return javaJMODsDir.exists() && javaJMODsDir.isDirectory();
  }

  private static String normalize(String path) {
    return path.replace('\\', '/');
  }

  public static String findBootClassVariable() {
    Properties systemProperties = System.getProperties();
    Enumeration<?> namesOfProperties = systemProperties.propertyNames();
    while (namesOfProperties.hasMoreElements()) {
      String sNextName = (String) namesOfProperties.nextElement();
      // The first match in the enumeration order of the system properties wins.
      if (sNextName.contains("boot.class.path")) {
        return sNextName;
      }
    }
    return null;
  }

  public static List<String> getClasspathFromProperty(String sPropertyName) {
    if (sPropertyName != null) {
      String sProperty = System.getProperty(sPropertyName);
      if (sProperty != null) {
        // Splits on the platform path separator and keeps only entries that exist on disk, so
        // "a.jar:gone.jar" with only a.jar present gives [a.jar].
        String[] aPaths = sProperty.split(File.pathSeparator);
        List<String> paths = new ArrayList<String>(aPaths.length);
        for (String path : aPaths) {
          if (new File(path).exists()) {
            paths.add(path);
          }
        }
        return paths;
      }
    }
    return null;
  }

}
