/*
 * Builds what the coverage agent needs to run: it finds runtime jars under an installation
 * directory, assembles the -javaagent VM arguments that point at a settings file, and derives
 * include patterns by walking source directories. It also writes the agent settings and a zipped
 * monitoring kit. Scanning turns sourcepath strings, via scanForRootSourcepathElements, into a
 * breadth-first queue of PathElement objects, and an IScanner maps each class-like file to a
 * pattern or null. createAgentSettings merges those patterns with the coverage includes and
 * excludes into Properties. storeProperties can write these to the settings file that
 * createAgentVmArgAsList requires to exist. Paths are normalized to '/' through checkSeparator.
 */
package com.ellelia.jtest.plugin;

import com.ellelia.jtest.common.globs.AntPathMatcher;
import com.ellelia.jtest.common.util.PropertiesUtil;
import com.ellelia.jtest.data.api.ICompilationData;
import com.ellelia.jtest.execution.runtime.api.IAgentConsts;
import com.ellelia.jtest.plugin.api.IPluginCoverage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.IOUtils;

public class CoverageUtil {

  /**
   * True where the file separator is not '/', such as '\\'; then paths are rewritten to '/' and
   * agent arguments are quoted even without forceQuote.
   */
  private static final boolean _WRONG_SEPARATOR = ('/' != File.separatorChar);
  private static final String _RUNTIME_JAR_PATH_RELATIVE = "/integration/coverage/runtime.jar";
  private static final String _AGENT_RUNTIME_JAR_PATH_RELATIVE = "/integration/coverage/runtime-agent.jar";
  public final static String _FILE_PATTERN_SUFFIX = "/*";
  private static final String _DOT_CLASS_SUFFIX = ".class";
  private static final String _DOT_JAVA_SUFFIX = ".java";
  private static final String _DOT_GROOVY_SUFFIX = ".groovy";
  /**
   * Used by getDotSuffix when an element has no recorded file type.
   */
  private static final int _DOT_GROOVY_SUFFIX_LENGTH = _DOT_GROOVY_SUFFIX.length();
  /**
   * The first %s is the agent jar path and the second the agent options; the leading space is
   * removed by trim in formatAgentVMParams.
   */
  private static final String _AGENT_VM_ARG_PARAMS_FORMAT = " -javaagent:\"%s\"=%s";
  private static final String _AGENT_VM_ARG_PARAMS_FORMAT_NO_QUOTES = " -javaagent:%s=%s";
  private static final String _AGENT_VM_ARG_QUOTE = "\"";
  private static final String _AGENT_VM_ARG_EQUALS = "=";

  public static File getAgentRuntimeJar(String home) throws FileNotFoundException {
    return getAgentRuntimeJar(new File(home));
  }

  public static File getAgentRuntimeJar(File home) throws FileNotFoundException {
    // The relative path starts with '/', but File(File, String) resolves it under home rather than
    // treating it as an absolute path.
    File runtimeJar = new File(home, _AGENT_RUNTIME_JAR_PATH_RELATIVE);
    if (runtimeJar.exists()) {
      return runtimeJar;
    }
    throw new FileNotFoundException(String.format("Path of runtime.jar %s does not exists.", runtimeJar.getPath()));
  }

  public static File getCoverageRuntimeJar(String home) throws FileNotFoundException {
    return getCoverageRuntimeJar(new File(home));
  }

  public static File getCoverageRuntimeJar(File home) throws FileNotFoundException {
    File runtimeJar = new File(home, _RUNTIME_JAR_PATH_RELATIVE);
    if (runtimeJar.exists()) {
      return runtimeJar;
    }
    throw new FileNotFoundException(String.format("Path of runtime.jar %s does not exists.", runtimeJar.getPath()));
  }

  public static String createAgentVmArg(File agentFile, File settingsFile, EJDKVersion version) throws FileNotFoundException {
    return createAgentVmArg(agentFile, settingsFile, false, version);
  }

  public static List<String> createAgentVmArgAsList(File agentFile, File settingsFile, EJDKVersion version) throws FileNotFoundException {
    return createAgentVmArgAsList(agentFile, settingsFile, false, version);
  }

  /**
   * Joins the list elements with single spaces and adds no leading or trailing space.
   */
  public static String createAgentVmArg(File agentFile, File settingsFile, boolean forceQuote, EJDKVersion jdkVersion) throws FileNotFoundException {
    List<String> vmArgs = createAgentVmArgAsList(agentFile, settingsFile, forceQuote, jdkVersion);
    StringBuilder sb = new StringBuilder();
    String space = "";
    for (String vmArg : vmArgs) {
      sb.append(space);
      sb.append(vmArg);
      space = " ";
    }
    return sb.toString();
  }

  /**
   * The settings file is checked before the agent jar, and both must exist or
   * FileNotFoundException is thrown. The list holds the javaagent element first, then one more
   * option for Java 9 and higher.
   */
  public static List<String> createAgentVmArgAsList(File agentFile, File settingsFile, boolean forceQuote, EJDKVersion jdkVersion) throws FileNotFoundException {
    ArrayList<String> result = new ArrayList<String>();
    
    if (settingsFile == null || !settingsFile.exists()) {
      throw new FileNotFoundException("Not existing location of Jtest Agent settings: " + settingsFile);
    }
    if (agentFile == null || !agentFile.exists()){
      throw new FileNotFoundException("Not existing location of Jtest Agent jar: " + agentFile);
    }
    
    
    // The agent option is the SETTINGS_PARAM name, '=', then the absolute settings path, which is
    // wrapped in quotes under the same condition as the jar path.
    StringBuilder command = new StringBuilder(IAgentConsts.SETTINGS_PARAM.name());
    command.append(_AGENT_VM_ARG_EQUALS);
    if (_WRONG_SEPARATOR || forceQuote) {
      command.append(_AGENT_VM_ARG_QUOTE);
    }
    command.append(checkSeparator(settingsFile.getAbsolutePath()));
    if (_WRONG_SEPARATOR || forceQuote) {
      command.append(_AGENT_VM_ARG_QUOTE);
    }
    
    result.add(formatAgentVMParams(agentFile, forceQuote, command));

    return appendKryoSuppress(result, jdkVersion);
  }

  
  /**
   * Adds the --add-opens option for java.nio when running on Java 9 or higher.
   */
  private static List<String> appendKryoSuppress(List<String> vmArgs, EJDKVersion version) {
    // Relies on the declaration order of EJDKVersion, since isJDKEqualsOrHigher compares ordinals.
    if (version.isJDKEqualsOrHigher(EJDKVersion.Java9)) {
      vmArgs.add(IAgentConsts.SUPPRESS_KRYO_WARN);
    }
    return vmArgs;
  }

  /**
   * On a '/' platform without forceQuote, agent /h/agent.jar and options "X=/p/s.properties" give
   * -javaagent:/h/agent.jar=X=/p/s.properties.
   */
  protected static String formatAgentVMParams(File agentFile, boolean forceQuote, StringBuilder command) {
    if (_WRONG_SEPARATOR || forceQuote) {
      return String.format(_AGENT_VM_ARG_PARAMS_FORMAT, checkSeparator(agentFile.getAbsolutePath()), command.toString()).trim();
    }
    else {
      return String.format(_AGENT_VM_ARG_PARAMS_FORMAT_NO_QUOTES, checkSeparator(agentFile.getAbsolutePath()), command.toString()).trim();
    }
  }

  /**
   * A non-empty list is returned as the same instance; for null or empty input the single "**" is
   * an immutable list that matches every path in Ant-style matching.
   */
  public static List<String> wildcardIfEmpty(List<String> includes) {
    if (includes == null || includes.isEmpty()) {
      return Collections.singletonList("**");
    }
    else {
      return includes;
    }
  }

  /**
   * Collecting into a set means a compilation shared by several projects, judged by its equals and
   * hashCode, is scanned only once.
   */
  public static List<String> scanForIncludes(Collection<PluginProject> projects) {
    Set<ICompilationData> compilations = new HashSet<ICompilationData>();
    for (PluginProject project : projects) {
      compilations.addAll(project.getCompilations());
    }
    return scanCompilationsForIncludes(compilations);
  }

  public static List<String> scanCompilationsForIncludes(Collection<ICompilationData> compilations) {
    Set<String> dirs = new LinkedHashSet<String>();

    IScanner scanner = new IScanner() {

      public String scan(PathElement classElement) {
        // create pattern for package
        String packagePath = classElement.getPackagePath();
        // The package path is null when the file lies directly in its root, because its parent
        // equals the basedir.
        if (packagePath == null) {
          return "*";
        }else {
          // make sure path separators are '/'
          packagePath = checkSeparator(packagePath);
          return packagePath + _FILE_PATTERN_SUFFIX;
        }
      }
    };
    for (ICompilationData compilation : compilations) {
      // The LinkedHashSet drops sourcepath roots repeated across compilations and keeps their
      // first-seen order.
      dirs.addAll(compilation.getSourcepath());
    }
    Queue<PathElement> elements = scanForRootSourcepathElements(dirs);
    return new ArrayList<String>(scanForIncludes(elements, scanner, true));
  }

  public static List<String> scanForTestIncludes(PluginProject project) {
    return scanCompilationsForTestIncludes(project.getCompilations());
  }
  
  public static List<String> scanCompilationsForTestIncludes(Collection<ICompilationData> compilations) {
    Set<String> testIncludes = new HashSet<String>();
    final AntPathMatcher matcher = new AntPathMatcher();
    for (ICompilationData compilation : compilations) {
      final Collection<String> testPatterns = toRelativePatterns(compilation.getSourcepath(), compilation.getTests());
      if (testPatterns.isEmpty()) {
        continue; // scanForIncludes will return empty list.
      }

      IScanner classScanner = new IScanner() {

        public String scan(PathElement classElement) {
          // create pattern...
          String path = checkSeparator(classElement.getRelativePath());
          // if path matches use it... else ignore
          for (String pattern : testPatterns) {
            if (matcher.match(pattern, path)) {
              // getDotSuffix gives the length of the recorded extension, 5 for ".java", so
              // "com/acme/FooTest.java" becomes "com/acme/FooTest" plus ".class".
              return path.substring(0, path.length() - classElement.getDotSuffix()).concat(_DOT_CLASS_SUFFIX);
            }
          }
          return null;
        }
      };
      // Scanning is done per compilation because the scanner closes over this compilation's own
      // relative patterns.
      Queue<PathElement> classpathElements = scanForRootSourcepathElements(compilation.getSourcepath());
      testIncludes.addAll(scanForIncludes(classpathElements, classScanner, true));
    }
    return new ArrayList<String>(testIncludes);
  }

  /**
   * Null is passed through, and on a '/' platform every path is returned unchanged.
   */
  public static String checkSeparator(String path) {
    return _WRONG_SEPARATOR && path != null ? path.replace(File.separatorChar, '/') : path;
  }

  /**
   * A separating space is added only when needed: "-Xmx1g" with "-ea" gives "-Xmx1g -ea", and
   * "-Xmx1g " gives the same.
   */
  public static String extendVmArgs(String vmArgs, String newArg) {
    if (vmArgs == null || vmArgs.length() == 0) {
      return newArg;
    }
    else if (vmArgs.endsWith(" ")) {
      return vmArgs + newArg;
    }
    else {
      return vmArgs + " " + newArg;
    }
  }

  private static Collection<String> toRelativePatterns(List<String> absoluteDirPaths, List<String> absolutePatterns) {
    if (absolutePatterns.isEmpty() || absoluteDirPaths.isEmpty()) {
      return Collections.emptyList();
    }

    Set<String> relativePatterns = new HashSet<>();
    List<String> patterns = new LinkedList<>(absolutePatterns);
    Iterator<String> patternIter;
    for (String absoluteDirPath : absoluteDirPaths) {
      patternIter = patterns.iterator();
      // Stops early once every pattern has been assigned to a root.
      if (!patternIter.hasNext()) {
        break;
      }

      String dirPath = checkSeparator(absoluteDirPath);
      int pathLength = dirPath.length();
      String pattern;
      while (patternIter.hasNext()) {
        pattern = patternIter.next();
        if (pattern.indexOf(dirPath) == 0) {
          // The +1 skips the separator that follows the root path.
          relativePatterns.add(pattern.substring(pattern.indexOf(dirPath) + pathLength + 1));
          patternIter.remove();
        }
      }
    }

    return relativePatterns;
  }

  /**
   * interface for calculating proper class name for given path element
   */
  public static interface IScanner {

    public String scan(PathElement classElement);
  }

  public static interface IProjectStorage {
    public File store(PluginProject project, String message);
  }

  /**
   * CLASS marks .class, .java and .groovy files, FILE any other regular file, DIR a directory and
   * OTHER a null or nonexistent path.
   */
  static enum PathElementType {
    CLASS, FILE, DIR, OTHER
  }

  /**
   * Class for encapsulation of sourcepath element. It can represent java source file, directory, class file or any other file. It allows
   * lazily traverse the tree and visit every sourcepath file.
   */
  public static class PathElement {

    private final File _file;
    private final File _basedir;
    private final PathElementType _type;
    private String _fileType;

    /**
     * The type is fixed from the file system state at construction time; basedir is the root
     * against which getRelativePath and getPackagePath are computed.
     */
    public PathElement(File element, File basedir) {
      _file = element;
      _basedir = basedir;

      if (_file == null) {
        _type = PathElementType.OTHER;
      }
      else {
        if (_file.isFile()) {
          if (_file.getName().endsWith(_DOT_CLASS_SUFFIX)) {
            _type = PathElementType.CLASS;
            _fileType = _DOT_CLASS_SUFFIX;
          }
          else if (_file.getName().endsWith(_DOT_JAVA_SUFFIX)) {
            _type = PathElementType.CLASS;
            _fileType = _DOT_JAVA_SUFFIX;
          }
          else if (_file.getName().endsWith(_DOT_GROOVY_SUFFIX)) {
            _type = PathElementType.CLASS;
            _fileType = _DOT_GROOVY_SUFFIX;
          }
          else {
            _type = PathElementType.FILE;
            // Other regular files record ".java" as their type, so getDotSuffix gives 5 for them.
            _fileType = _DOT_JAVA_SUFFIX;
          }
        }
        else if (_file.isDirectory()) {
          // Directories record no file type, so getDotSuffix falls back to the length of
          // ".groovy".
          _type = PathElementType.DIR;
        }
        else {
          _type = PathElementType.OTHER;
        }
      }
    }

    PathElementType getType() {
      return _type;
    }

    public String getPackagePath() {
      return getRelativePath(_basedir, _file.getParentFile());
    }

    String getRelativePath() {
      return getRelativePath(_basedir, _file);
    }

    File getBasedir() {
      return _basedir;
    }

    File getFile() {
      return _file;
    }

    /**
     * Returns an empty array for non-directories and when listFiles fails and returns null, so
     * callers can loop without checks.
     */
    File[] getFiles() {
      if (_type == PathElementType.DIR) {
        File[] files = _file.listFiles();
        if (files != null) {
          return files;
        }
      }
      return new File[0];
    }

    int getDotSuffix() {
      if (_fileType != null) {
        return _fileType.length();
      }
      return _DOT_GROOVY_SUFFIX_LENGTH;
    }

    /**
     * Strips the base path and one separator, e.g. base /src and file /src/com/acme give
     * "com/acme". This assumes that file lies under base, and it returns null for a null file or
     * one equal to base.
     */
    private static String getRelativePath(File base, File file) {
      if (file != null && !file.equals(base)) {
        return file.getAbsolutePath().substring(base.getAbsolutePath().length() + 1);
      }
      return null;
    }

    @Override
    public String toString() {
      return _file.toString();
    }
  }

  /**
   * Walks the given elements breadth-first, descending into directories, and collects the patterns the scanner creates for class
   * elements.
   * 
   * @param bUsePackageConvention <code>true</code> to keep the scanner's pattern as is, <code>false</code> to replace its last character
   *          with the file name
   */
  static Collection<String> scanForIncludes(Queue<PathElement> elements, IScanner scanner, boolean bUsePackageConvention, IPathElementProvider pathElementProvider) {
    Set<String> includes = new HashSet<String>();
    while (!elements.isEmpty()) {
      PathElement element = elements.poll();
      switch (element.getType()) {
        case CLASS:
          String includePattern = scanner.scan(element);
          if (includePattern != null) {
            if (bUsePackageConvention) {
              includes.add(includePattern);
            }
            else {
              // Drops only the last character of the pattern, such as the trailing '*', before the
              // file name is appended.
              StringBuilder sb = new StringBuilder(includePattern.substring(0, includePattern.length() - 1));
              sb.append(element.getFile().getName());
              includes.add(sb.toString());
            }
          }
          break;
        case DIR:
          // if this is folder extract all its child files
          for (File fileElement : element.getFiles()) {
            //cannot just add fileElement to elements list, because it needs different basedir on elements level
            elements.add(pathElementProvider.provideFor(fileElement, element));
          }
          break;
      }
    }

    return includes;
  }

  public static Collection<String> scanForIncludes(Queue<PathElement> elements, IScanner scanner, boolean bUsePackageConvention) {
    return scanForIncludes(elements, scanner, bUsePackageConvention, new IPathElementProvider() {
      public PathElement provideFor(File fileElement, PathElement pathElement) {
        // Children keep the parent's basedir, so relative and package paths stay rooted at the
        // sourcepath directory.
        return new PathElement(fileElement, pathElement.getBasedir());
      }
    });
  }

  interface IPathElementProvider {
    PathElement provideFor(File fileElement, PathElement pathElement);
  }

  /**
   * Scanned project patterns come first, followed by the coverage includes. If both are empty, the
   * wildcard "**" is used. The runtime data path is set only when non-null, and associating tests
   * with coverage is always written as false.
   */
  public static Properties createAgentSettings(Collection<PluginProject> projects, IPluginCoverage coverage, String runtimeDataPath, boolean isServerEnabled, boolean autostartAgent) {
    Properties settings = new Properties();
    // collect includes
    List<String> includes = new ArrayList<String>(CoverageUtil.scanForIncludes(projects));
    List<String> excludes = new ArrayList<String>();

    if (coverage != null) {
      includes.addAll(coverage.getIncludes());
      excludes.addAll(coverage.getExcludes());
    }

    // The wildcard is applied to the combined list, so any explicit coverage include prevents it.
    PropertiesUtil.addListProperty(settings, IAgentConsts.INCLUDES_PARAM.property(), CoverageUtil.wildcardIfEmpty(includes));
    PropertiesUtil.addListProperty(settings, IAgentConsts.EXCLUDES_PARAM.property(), excludes);
    if (runtimeDataPath != null) {
      settings.setProperty(IAgentConsts.RUNTIME_DATA_PARAM.property(), runtimeDataPath);
    }
    settings.setProperty(IAgentConsts.SERVER_ENABLED.property(), Boolean.toString(isServerEnabled));
    settings.setProperty(IAgentConsts.AUTOSTART.property(), Boolean.toString(autostartAgent));
    settings.setProperty(IAgentConsts.ASSOCIATE_TESTS_WITH_COVERAGE.property(), Boolean.toString(false));
    return settings;
  }

  /**
   * Stores given properties to file which will be overwritten if such exists.
   * 
   * @param settings storing properties
   * @param settingsFile designates where to store properties
   * @throws Exception whenever settingsFile denotes a directory or writing to such file fails
   */
  public static void storeProperties(Properties settings, File settingsFile) throws Exception {
    if (settingsFile.isDirectory()) {
      throw new Exception("File " + settingsFile + " is a directory.");
    }

    if (settingsFile.isFile()) {
      settingsFile.delete();
    }
    // Parent directories are created so the FileOutputStream can open the file in a new location.
    settingsFile.getParentFile().mkdirs();

    FileOutputStream out = null;
    try {
      out = new FileOutputStream(settingsFile);
      // Properties.store writes the comment and a timestamp line before the entries, in the ISO
      // 8859-1 escaped format.
      settings.store(out, "Jtest Agent settings.");
    }
    finally {
      IOUtils.closeQuietly(out);
    }
  }

  /**
   * Null, missing or unlistable roots are skipped. Only the direct children are queued, each with
   * the root as basedir, so the root itself never yields a pattern.
   */
  private static Queue<PathElement> scanForRootSourcepathElements(Collection<String> dirs) {
    // A file reachable from two listed roots is queued twice; duplicate patterns are removed later
    // by the set in scanForIncludes.
    Queue<PathElement> elements = new LinkedList<PathElement>();
    for (String dir : dirs) {
      if (dir == null) {
        continue;
      }
      File sourceDirFile = new File(dir);
      if (!sourceDirFile.exists()) {
        continue;
      }
      File[] files = sourceDirFile.listFiles();
      if (files == null) {
        continue;
      }
      for (File file : files) {
        if (file != null && file.exists()) {
          elements.offer(new PathElement(file, sourceDirFile));
        }
      }
    }
    return elements;
  }

  /**
   * Creates monitoring kit that can be used to measure remote Java Application.<br>
   * Monitoring kit is a zip archive containing the agent start scripts, agent.jar, agent settings and coverage static report. The
   * report, the settings and the temporary scripts are deleted afterwards.
   * 
   * @param coverageXml coverage static report
   * @param agentSettings file with properties needed by agent.jar
   * @param destination archive to create
   * @param home Jtest installation directory
   * @param temp place to keep temporary files
   * @throws Exception monitoring kit cannot be created
   */
  public static void storeMonitoringKit(File coverageXml, File agentSettings, File destination, File home, File temp) throws Exception {
    if (!coverageXml.isFile()) {
      throw new Exception(String.format(
          "Coverage report \"%s\" does not exist.\nIf report has been generated succesfully check whether \"settings\" or \"property\" parameters do not override \"report\" parameter.",
          coverageXml));
    }

    if (home == null || !home.exists()) {
      throw new Exception(String.format("Jtest installation directory %s does not exist. Check \"home\" parameter", home));
    }

    destination.getParentFile().mkdirs();

    File agent = new File(home, IAgentConsts.AGENT_RELATIVE_PATH);
    ZipArchiveOutputStream zipOutput = null;
    try {
      String monitorPrefix = "monitor/";
      File agentSh = copyResource("com/ellelia/jtest/plugin/monitor/agent.sh", new File(temp, "agent.sh"));
      File agentBat = copyResource("com/ellelia/jtest/plugin/monitor/agent.bat", new File(temp, "agent.bat"));

      zipOutput = new ZipArchiveOutputStream(destination);
      // Octal 0755 makes the shell script executable after unpacking, while the other entries get
      // 0644.
      addEntryToArchive(zipOutput, monitorPrefix + agentSh.getName(), agentSh, 0755);
      addEntryToArchive(zipOutput, monitorPrefix + agentBat.getName(), agentBat, 0644);
      addEntryToArchive(zipOutput, monitorPrefix + agent.getName(), agent, 0644);
      addEntryToArchive(zipOutput, monitorPrefix + agentSettings.getName(), agentSettings, 0644);
      addEntryToArchive(zipOutput, monitorPrefix + "static_coverage.xml", coverageXml, 0644);
      
      for (File file : new File[] {coverageXml, agentSettings, agentSh, agentBat}) {
        file.delete();
      }
    }
    catch (IOException ioe) {
      // Only IOException is wrapped here, and the finally block closes the archive in every case.
      throw new Exception("Unable to store monitoring kit", ioe);
    }
    finally {
      IOUtils.closeQuietly(zipOutput);
    }
  }

  /**
   * A mode of 0 or less leaves the entry's Unix mode unset. The entry is closed only after the
   * whole file has been copied into it.
   */
  private static void addEntryToArchive(ZipArchiveOutputStream zipOutput, String sEntry, File fEntry, int mode) throws IOException {
    ZipArchiveEntry zEntry = new ZipArchiveEntry(sEntry);
    if (mode > 0) {
      zEntry.setUnixMode(mode);
    }
    zipOutput.putArchiveEntry(zEntry);

    FileInputStream fEntryInput = null;
    try {
      fEntryInput = new FileInputStream(fEntry);
      IOUtils.copy(fEntryInput, zipOutput);
      zipOutput.closeArchiveEntry();
    }
    finally {
      IOUtils.closeQuietly(fEntryInput);
    }
  }

  private static File copyResource(String path, File dest) throws IOException {
    // The resource is loaded through this class's class loader, and dest is overwritten if it
    // exists.
    InputStream input = CoverageUtil.class.getClassLoader().getResourceAsStream(path);
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(dest);
      IOUtils.copy(input, out);
    }
    finally {
      IOUtils.closeQuietly(input);
      IOUtils.closeQuietly(out);
    }
    return dest;
  }
}
