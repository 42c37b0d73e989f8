/*
 * Checks that getAvailableChannels returns an empty list for a path that does not exist, and how
 * trimExtension treats names with no dot and with two dots.
 */
package zenvador.com.parasoft.instrumentation.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

  @Rule
  public TemporaryFolder _folder = new TemporaryFolder();

  @Test
  public void aMissingLocationHasNoChannels() {
    assertEquals(Collections.emptyList(), FileUtil.getAvailableChannels(new File(_folder.getRoot(), "missing")));
  }

  @Test
  public void aNameWithoutADotKeepsItsWholeName() {
    assertEquals("README", FileUtil.trimExtension("README"));
    // Only the text after the last dot is removed.
    assertEquals("a.b", FileUtil.trimExtension("a.b.java"));
  }
}
