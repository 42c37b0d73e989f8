package com.ellelia.jtest.plugin;

import com.ellelia.jtest.common.basic.constants.IConfigurationConsts;
import com.ellelia.jtest.common.util.FileUtil;
import com.ellelia.jtest.plugin.api.IJtestPlugin;
import com.ellelia.jtest.plugin.api.IPluginCompilation;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BinaryOperator;

/**
 * Static helpers of the plugin: the jtestcli command line, and the merging of compilations.
 */
public final class JtestPluginUtil {

  private static final String JTESTCLI = "jtestcli";

  public static <T> List<T> notNull(List<T> list) {
    return list == null ? new ArrayList<T>() : list;
  }

  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  /**
   * Null stays null; any other value is true only for "true", ignoring case.
   */
  public static Boolean parseBoolean(String sValue) {
    return sValue == null ? null : Boolean.valueOf(sValue);
  }

  /**
   * Creates the directory with its parents when missing and returns its path.
   */
  public static String makeDirsIfNotExist(String sDir) {
    File dir = new File(sDir);
    if (!dir.isDirectory()) {
      dir.mkdirs();
    }
    return sDir;
  }

  /**
   * Puts the properties whose key starts with sPrefix into result, keyed without the prefix.
   * For example "property.a=b" with the prefix "property." gives "a" -> "b".
   */
  public static void filterPropertiesByPrefix(String sPrefix, Properties properties, Map<String, String> result) {
    for (String sKey : properties.stringPropertyNames()) {
      if (sKey.startsWith(sPrefix)) {
        result.put(sKey.substring(sPrefix.length()), properties.getProperty(sKey));
      }
    }
  }

  /**
   * The jtestcli executable in the plugin's home; plain "jtestcli" when no home is set.
   */
  public static String createJtestCli(IJtestPlugin plugin) {
    String sExecutable = System.getProperty("os.name").toLowerCase().startsWith("windows") ? JTESTCLI + ".exe" : JTESTCLI;
    if (plugin.getHome() == null) {
      return sExecutable;
    }
    return new File(plugin.getHome(), sExecutable).getAbsolutePath();
  }

  /**
   * One switch per value of the plugin that is set; unset values add nothing.
   */
  public static List<String> createArgs(IJtestPlugin plugin) {
    List<String> args = new ArrayList<String>();
    addArg(args, IConfigurationConsts.CONFIG, plugin.getConfig());
    addArg(args, IConfigurationConsts.SETTINGS, plugin.getSettings());
    addArgs(args, IConfigurationConsts.SETTINGS, plugin.getSettingsList());
    for (Map.Entry<String, String> property : new TreeMap<String, String>(plugin.getCmdProperties()).entrySet()) {
      addArg(args, IConfigurationConsts.PROPERTY, property.getKey() + "=" + property.getValue());
    }
    addArg(args, IConfigurationConsts.REPORT, plugin.getReport());
    addArg(args, IConfigurationConsts.DATA, plugin.getData());
    addArg(args, IConfigurationConsts.DATA_UPDATE, plugin.getDataUpdate());
    addArg(args, IConfigurationConsts.INCLUDE, plugin.getInclude());
    addArgs(args, IConfigurationConsts.INCLUDE, plugin.getIncludes());
    addArg(args, IConfigurationConsts.EXCLUDE, plugin.getExclude());
    addArgs(args, IConfigurationConsts.EXCLUDE, plugin.getExcludes());
    addArg(args, IConfigurationConsts.RESOURCE, plugin.getResource());
    addArgs(args, IConfigurationConsts.RESOURCE, plugin.getResources());
    addFlag(args, IConfigurationConsts.PUBLISH, plugin.getPublish());
    addFlag(args, IConfigurationConsts.SHOWDETAILS, plugin.getShowDetails());
    addFlag(args, IConfigurationConsts.SHOWSETTINGS, plugin.getShowSettings());
    addFlag(args, IConfigurationConsts.FAIL, plugin.getFail());
    return args;
  }

  private static void addArg(List<String> args, String sSwitch, String sValue) {
    if (sValue != null) {
      args.add("-" + sSwitch);
      args.add(sValue);
    }
  }

  private static void addArgs(List<String> args, String sSwitch, String[] values) {
    if (values != null) {
      for (String sValue : values) {
        addArg(args, sSwitch, sValue);
      }
    }
  }

  private static void addFlag(List<String> args, String sSwitch, Boolean value) {
    if (Boolean.TRUE.equals(value)) {
      args.add("-" + sSwitch);
    }
  }

  /**
   * The command and its arguments on one line, for the log.
   */
  public static String mergeExecWithArgs(String sExec, List<String> args) {
    StringBuilder builder = new StringBuilder(sExec);
    for (String sArg : args) {
      builder.append(' ').append(sArg);
    }
    return builder.toString();
  }

  /**
   * Writes the patterns, one a line, to &lt;dir&gt;/&lt;sName&gt;.lst and returns that file.
   */
  public static File storeLst(Set<String> patterns, File dir, String sName) {
    File lstFile = new File(dir, sName + IConfigurationConsts.DOT + FileUtil.LST);
    try {
      dir.mkdirs();
      Files.write(lstFile.toPath(), patterns, StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return lstFile;
  }

  /**
   * A pattern covering everything under each root, such as "/p/src/test/java/**", with '/' as the
   * separator; with bPathPrefix each pattern starts with "path:".
   */
  public static List<String> makePatternsFromPaths(List<String> roots, boolean bPathPrefix) {
    List<String> patterns = new ArrayList<String>(roots.size());
    for (String sRoot : roots) {
      String sPattern = CoverageUtil.checkSeparator(sRoot) + IConfigurationConsts.PATTERN_PATH_SEPARATOR + IConfigurationConsts.PATTERN_ALL;
      patterns.add(bPathPrefix ? IConfigurationConsts.PATTERN_PATH_PREFIX + sPattern : sPattern);
    }
    return patterns;
  }

  /**
   * Folds the non-null compilations, in order, into one new compilation with the given id: list
   * settings are joined without repeats, and an empty encoding or source level is taken from the
   * next compilation that has one. Each setting that a custom compilation with override gives
   * replaces the others'. Returns null when every compilation is null.
   */
  public static IPluginCompilation mergeCompilations(String sId, IPluginCompilation... compilations) {
    PluginCompilation merged = null;
    IPluginCompilation overriding = null;
    for (IPluginCompilation compilation : compilations) {
      if (compilation == null) {
        continue;
      }
      if (merged == null) {
        merged = new PluginCompilation(sId, null, null, null, null, null, null, null, null, null, false);
      }
      mergeSettings(merged, compilation, JtestPluginUtil::join, JtestPluginUtil::fill);
      merged.setCustom(merged.isCustomCompilation() || compilation.isCustomCompilation());
      if (compilation.isCustomCompilation() && compilation.getOverride()) {
        overriding = compilation;
      }
    }
    if (overriding != null) {
      mergeSettings(merged, overriding, (values, overridingValues) -> overridingValues.isEmpty() ? values : new ArrayList<String>(overridingValues),
          (sValue, sOverridingValue) -> fill(sOverridingValue, sValue));
      merged.setOverride(true);
    }
    return merged;
  }

  /**
   * Sets each setting of merged to the combination of its own value and other's.
   */
  private static void mergeSettings(PluginCompilation merged, IPluginCompilation other, BinaryOperator<List<String>> lists, BinaryOperator<String> strings) {
    merged.setSourcepath(lists.apply(merged.getSourcepath(), other.getSourcepath()));
    merged.setIncludes(lists.apply(merged.getIncludes(), other.getIncludes()));
    merged.setExcludes(lists.apply(merged.getExcludes(), other.getExcludes()));
    merged.setTests(lists.apply(merged.getTests(), other.getTests()));
    merged.setBinarypath(lists.apply(merged.getBinarypath(), other.getBinarypath()));
    merged.setClasspath(lists.apply(merged.getClasspath(), other.getClasspath()));
    merged.setBootpath(lists.apply(merged.getBootpath(), other.getBootpath()));
    merged.setEncoding(strings.apply(merged.getEncoding(), other.getEncoding()));
    merged.setSourcelevel(strings.apply(merged.getSourcelevel(), other.getSourcelevel()));
  }

  private static List<String> join(List<String> first, List<String> second) {
    Set<String> joined = new LinkedHashSet<String>(first);
    joined.addAll(second);
    return new ArrayList<String>(joined);
  }

  /**
   * The first value, or the second when the first is empty.
   */
  private static String fill(String sValue, String sOtherValue) {
    return sValue.isEmpty() ? sOtherValue : sValue;
  }

  private JtestPluginUtil() {}
}
