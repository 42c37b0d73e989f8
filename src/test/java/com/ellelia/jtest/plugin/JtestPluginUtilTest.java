/*
 * Checks the plugin utilities: the switches built from a plugin's settings, the path of the
 * command, how compilations are merged, and the include patterns found by scanning the source
 * roots of compilations.
 */
package com.ellelia.jtest.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellelia.jtest.data.api.ICompilationData;
import com.ellelia.jtest.plugin.api.IJtestPlugin;
import com.ellelia.jtest.plugin.api.IPluginCompilation;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JtestPluginUtilTest {

  @Rule
  public TemporaryFolder _temp = new TemporaryFolder();

  /**
   * A plugin whose getters answer from the map; a getter that is not in it answers null.
   */
  private static IJtestPlugin plugin(final Map<String, Object> values) {
    // Each call on the proxy looks up the invoked method's name in the map and ignores the
    // arguments, so any getter left out of the map returns null.
    return (IJtestPlugin) Proxy.newProxyInstance(IJtestPlugin.class.getClassLoader(), new Class<?>[] {IJtestPlugin.class},
        (proxy, method, args) -> values.get(method.getName()));
  }

  @Test
  public void createArgsGivesOneSwitchPerValueThatIsSet() {
    // The values go into a HashMap, so the switch order asserted below cannot come from the map
    // and must come from createArgs itself.
    Map<String, Object> values = new HashMap<String, Object>();
    values.put("getConfig", "builtin://Demo");
    values.put("getSettings", "a.properties");
    values.put("getSettingsList", new String[] {"b.properties"});
    values.put("getCmdProperties", Collections.singletonMap("report.format", "xml"));
    values.put("getReport", "/r");
    values.put("getData", "/d.json");
    values.put("getIncludes", new String[] {"com/**"});
    values.put("getExclude", "x/**");
    values.put("getExcludes", new String[] {"tests.lst"});
    values.put("getResources", new String[] {"p/src"});
    values.put("getPublish", Boolean.TRUE);
    values.put("getShowDetails", Boolean.FALSE);
    values.put("getFail", Boolean.TRUE);

    // The single settings value and each entry of the settings list each give one -settings. The
    // property map entry becomes "report.format=xml". Both the single exclude and the exclude list
    // give -exclude. TRUE gives a bare switch, while getShowDetails, set to FALSE, adds nothing.
    assertEquals(Arrays.asList("-config", "builtin://Demo", "-settings", "a.properties", "-settings", "b.properties",
        "-property", "report.format=xml", "-report", "/r", "-data", "/d.json", "-include", "com/**", "-exclude", "x/**",
        "-exclude", "tests.lst", "-resource", "p/src", "-publish", "-fail"), JtestPluginUtil.createArgs(plugin(values)));
  }

  @Test
  public void unsetValuesAddNoSwitch() {
    Map<String, Object> values = new HashMap<String, Object>();
    // Only the property map is set, and it is empty. Every other getter answers null, so no switch
    // is added.
    values.put("getCmdProperties", Collections.emptyMap());

    assertEquals(Collections.emptyList(), JtestPluginUtil.createArgs(plugin(values)));
    // With no home set, the command is the bare name.
    assertEquals("jtestcli", JtestPluginUtil.createJtestCli(plugin(values)));
    values.put("getHome", "/opt/engine");
    // Once a home is set, the command is the absolute path of that name inside the home folder.
    assertEquals(new File("/opt/engine", "jtestcli").getAbsolutePath(), JtestPluginUtil.createJtestCli(plugin(values)));
  }

  private static PluginCompilation compilation(String sEncoding, List<String> sourcepath, List<String> classpath, boolean override) {
    // Builds a compilation with id "c" that sets only the encoding, sourcepath, classpath and
    // override flag. The lists are copied into modifiable ArrayLists.
    return new PluginCompilation("c", sEncoding, "", new ArrayList<String>(sourcepath), null, null, null, null,
        new ArrayList<String>(classpath), null, override);
  }

  @Test
  public void mergeJoinsListsWithoutRepeatsAndFillsEmptyValues() {
    // The null compilation in the middle is passed over. The first compilation's encoding is
    // empty, so it is filled by "UTF-8" from the last one.
    IPluginCompilation merged = JtestPluginUtil.mergeCompilations("default-compile",
        compilation("", Arrays.asList("a", "b"), Arrays.asList("x.jar"), false), null,
        compilation("UTF-8", Arrays.asList("b", "c"), Arrays.asList("y.jar"), false));

    assertEquals("default-compile", merged.getId());
    // "b" is in both sourcepaths but appears once; the order of first appearance is kept: a, b,
    // then c.
    assertEquals(Arrays.asList("a", "b", "c"), merged.getSourcepath());
    assertEquals(Arrays.asList("x.jar", "y.jar"), merged.getClasspath());
    assertEquals("UTF-8", merged.getEncoding());
    // When the only compilation given is null, the merge gives null.
    assertNull(JtestPluginUtil.mergeCompilations("c", (IPluginCompilation) null));
  }

  @Test
  public void customCompilationWithOverrideReplacesTheSettingsItGives() {
    PluginCompilation custom = compilation("ISO-8859-1", Arrays.asList("custom"), Collections.<String>emptyList(), true);
    // The merge handles the compilation as custom only after this flag is set; the override flag
    // alone is not used here.
    custom.setCustom(true);

    IPluginCompilation merged = JtestPluginUtil.mergeCompilations("c",
        compilation("UTF-8", Arrays.asList("a"), Arrays.asList("x.jar"), false), custom);

    // The custom compilation's sourcepath and encoding replace the other's. Its classpath is
    // empty, so the classpath of x.jar stays.
    assertEquals(Arrays.asList("custom"), merged.getSourcepath());
    assertEquals("ISO-8859-1", merged.getEncoding());
    assertEquals(Arrays.asList("x.jar"), merged.getClasspath());
    assertTrue(merged.isCustomCompilation() && merged.getOverride());
  }

  /**
   * The patterns made from the test source roots are those by which the monitor goal finds the
   * test classes.
   */
  @Test
  public void patternsFromTestRootsSelectTheTestClasses() throws Exception {
    // Lays out src/test/java/a/FooTest.java in the temporary folder so there is a real test source
    // under the root.
    File root = _temp.newFolder("src", "test", "java");
    new File(root, "a").mkdir();
    Files.write(new File(root, "a/FooTest.java").toPath(), "class FooTest {}".getBytes());
    List<String> roots = Collections.singletonList(root.getAbsolutePath());
    // The patterns made from the roots are given as the compilation's tests, the value returned by
    // getTests.
    PluginCompilation testCompilation = new PluginCompilation("default-testCompile", null, null, new ArrayList<String>(roots), null, null,
        JtestPluginUtil.makePatternsFromPaths(roots, false), null, null, null, false);

    assertEquals(Collections.singletonList(root.getAbsolutePath() + "/**"), testCompilation.getTests());
    // The scan reports the source relative to its root, with .java replaced by .class.
    assertEquals(Collections.singletonList("a/FooTest.class"),
        CoverageUtil.scanCompilationsForTestIncludes(Collections.<ICompilationData>singletonList(testCompilation)));
  }

  @Test
  public void aSourcepathEntryThatIsAFileIsPassedOver() throws Exception {
    // The sourcepath entry is an existing file, not a folder, so the scan finds nothing under it.
    List<String> sourcepath = Collections.singletonList(_temp.newFile("sources.jar").getAbsolutePath());
    PluginCompilation compilation = new PluginCompilation("default-compile", null, null, new ArrayList<String>(sourcepath), null, null, null, null, null, null, false);

    assertEquals(Collections.emptyList(), CoverageUtil.scanCompilationsForIncludes(Collections.<ICompilationData>singletonList(compilation)));
  }
}
