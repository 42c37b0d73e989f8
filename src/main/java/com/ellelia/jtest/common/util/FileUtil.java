package com.ellelia.jtest.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Utilities around I/O operations and files
 *
 */
public class FileUtil {
  /**
   * Suffix string exposed as a public, non-final field, so any caller can reassign it.
   */
  public static String LST = "lst";
  private static String DEFAULT_RUNTIME_COVERAGE_DIRECTORY = "runtime_coverage";
  
  /**
   * The pattern is 15 characters and zero-padded, so stamps made with it sort by text in time
   * order.
   */
  private static final DateFormat _DATE_FORMAT = new SimpleDateFormat("yyyyMMdd-HHmmss");
  private static final String _CONFIG_DIR_NAME = ".jtest";

 
  //--------------------------------------------------------------------------
  // Ctor
  //--------------------------------------------------------------------------

  private FileUtil() {
    //no instantiation
  }

  //--------------------------------------------------------------------------
  // Public
  //--------------------------------------------------------------------------

  /**
   * @return extension of given file (without dot).
   *         null if given argument is null or file has no any extension
   */
  public static String getExtension(String path) {
    if (path != null) {
      final int dotIdx = path.lastIndexOf('.');
      // A dot at index 0 (".jtest") or at the end ("a.") gives null, and so does a dot in a folder
      // name ("a.b/c"). For "a/b.txt" the result is "txt".
      if (dotIdx > 0 && dotIdx < path.length() - 1 && dotIdx > Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar))) {
        return path.substring(dotIdx + 1);
      }
    }
    return null;
  }

  /**
   * Generates path to temporal file.
   * @param tmpPath path to existing and writeable directory
   * @param prefix filename prefix
   * @param ext optional extension
   */
  public static String generateTemporaryPath(File tmpPath, String prefix, String ext, boolean timeStamp) {
    // Builds a path string only; nothing is created on disk. For prefix "run", ext "xml" and a
    // stamp, the name is run.<yyyyMMdd-HHmmss>.xml. Two calls in the same second with equal
    // arguments give the same path.
    StringBuilder sb = new StringBuilder();
    sb.append(tmpPath.getAbsolutePath());
    sb.append(File.separatorChar);
    sb.append(prefix);
    if (timeStamp) {
      sb.append('.');
      final Calendar cal = new GregorianCalendar();
      sb.append(_DATE_FORMAT.format(cal.getTime()));
    }
    if (ext != null) {
      sb.append('.').append(ext);
    }

    return sb.toString();
  }

  /**
   * Deletes given directory or file. If given file is a non-empty directory then it
   * deletes all files and subdirectories under that directory.
   * @param file to be removed.
   *        If given file does not exist then this method does nothing
   */
  public static void recursiveDelete(File file) {
    if (!file.exists())
      return;
    // Children go first because File.delete does not remove a non-empty directory.
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      if (files != null) {
        for (File f : files) {
          recursiveDelete(f);
        }
      }
    }
    // The boolean result is ignored, so a failed delete is not reported.
    file.delete();
  }

  /**
   * @return User's config directory under ${user.home}/.jtest/. May return <b>null</b> if ${user.home} variable is not set
   */
  public static File getConfigDir() {
    String userHome = System.getProperty("user.home");
    if (userHome == null) {
      return null;
    }
    File configDir = new File(userHome, _CONFIG_DIR_NAME);
    if (configDir.exists()) {
      // A plain file occupying the config name is replaced by a directory.
      if (configDir.isFile()) {
        configDir.delete();
        configDir.mkdir();
      }
    } else {
      configDir.mkdirs();
      configDir.mkdir();
    }
    // Results of mkdir and mkdirs are not checked, so the returned directory may not exist.
    return configDir;
  }
  
  /**
   * @return directory to save runtime coverage files
   */
  public static File getRuntimeFilesDir() {
    return getCreatedDirectory(DEFAULT_RUNTIME_COVERAGE_DIRECTORY);
  }
  
  /**
   * Creates only the last level and relies on getConfigDir having made the parent. If getConfigDir
   * returns null, the null parent File is ignored and the directory is made relative to the
   * working directory.
   */
  private static File getCreatedDirectory(String directoryName){
    final File configDir = getConfigDir();
    final File dir = new File(configDir, directoryName);
    dir.mkdir();
    return dir;
  }

  /**
   * Finds files in the same directory whose names contain the name of specified file.
   * @param file arg file
   * @return the arg file if it exists, followed by the files whose names contain arg file's name;
   *         empty set if there are none.
   * @exception IllegalArgumentException if arg file pointing to directory
   * @throws NullPointerException if arg file is null 
   */
  public static Set<File> findSimilarFiles(File file) {
    if (file.isDirectory()) {
      throw new IllegalArgumentException("Arg file points to directory " + file);
    }
    File directory = file.getParentFile();
    // A name without a folder lies in the working directory; it is made absolute so that the
    // listing finds the same file.
    if (directory == null) {
      file = file.getAbsoluteFile();
      directory = file.getParentFile();
    }
    // Keeps insertion order so the arg file comes first. When the listing finds it again, the set
    // drops the duplicate.
    Set<File> result = new LinkedHashSet<File>();
    if (file.exists()) {
      result.add(file);
    }
    File[] files = directory.listFiles();
    if (files != null) {
      for (File f : files) {
        // Substring match: for "a.log" it also picks "a.log.1" and "xa.log".
        if (f.getName().contains(file.getName()) && f.isFile()) {
          result.add(f);
        }
      }
    }
    return result;
  }

  /**
   * The reader is left open; the caller owns it and closes it.
   */
  @SuppressWarnings("resource")
  public static String readFile(BufferedReader bufferedReader) throws IOException {
    StringBuffer stringBuffer = new StringBuffer();
    char[] buffer = new char[1024];
    int length = bufferedReader.read(buffer, 0, buffer.length);
    // read returns -1 at end of stream, which ends the loop.
    while (length > 0) {
      stringBuffer.append(String.valueOf(buffer, 0, length));
      length = bufferedReader.read(buffer, 0, buffer.length);
    }

    return stringBuffer.toString();
  }

  public static String toCanonicalPath(String path) {
    // Null in gives null out.
    if (path == null) {
      return null;
    } else {
      final File file = new File(path);
      try {
        return file.getCanonicalPath();
      } catch (IOException e) {
        // can't normalize, fall back to the absolute path
        return file.getAbsolutePath();
      }
    }
  }


  /**
   * Converts paths to canonical form.
   * If the path can't be normalized, the absolute path is used instead
   * @param paths paths to convert
   * @return canonical paths. Returned value is never null
   */
  public static List<String> toCanonicalPaths(List<String> paths) {
    if (paths == null || paths.isEmpty()) {
      // The empty result is immutable. A non-empty input gets a new mutable list in the same
      // order.
      return Collections.emptyList();
    } else {
      return toCanonicalPaths(paths, new ArrayList<String>(paths.size()));
    }
  }

  public static Set<String> toCanonicalPaths(Set<String> paths) {
    if (paths == null || paths.isEmpty()) {
      return Collections.emptySet();
    } else {
      // Inputs that canonicalize to the same path collapse into one entry, and order is not kept.
      return toCanonicalPaths(paths, new HashSet<String>(paths.size()));
    }
  }


  /**
   * Converts to canonical non-null paths and stores result in <code>out</code>
   */
  private static <T extends Collection<String>> T toCanonicalPaths(T paths, T out) {
    for (String path : paths) {
      // A null element yields a null entry in the output.
      out.add(toCanonicalPath(path));
    }
    return out;
  }

}
