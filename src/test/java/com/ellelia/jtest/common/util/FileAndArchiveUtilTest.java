/*
 * Checks two failure paths of the file helpers: a search for similar files next to a missing file,
 * and unzipping an archive that does not exist.
 */
package com.ellelia.jtest.common.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileAndArchiveUtilTest {

  @Rule
  public TemporaryFolder _folder = new TemporaryFolder();

  @Test
  public void aFileNamedWithoutAFolderIsLookedForInTheWorkingDirectory() {
    // The file has no parent folder and nothing of that name exists, so the search gives an empty
    // set instead of throwing.
    assertEquals(Collections.emptySet(), FileUtil.findSimilarFiles(new File("no-such-runtime-coverage-file")));
  }

  @Test(expected = IOException.class)
  public void aMissingArchiveFailsTheExtraction() throws IOException {
    // missing.zip is never created in the temporary folder, so the extraction must throw
    // IOException.
    ZipArchiveUtil.unzip(new File(_folder.getRoot(), "missing.zip").getPath(), _folder.newFolder("out"));
  }
}
