/*
 * Value object that pairs a report type with an ordered list of file paths that cannot be
 * modified. singleFile and singlePath build outcomes of one file; singleFile uses the file's
 * absolute path. equals and hashCode both cover the type and the files, so outcomes can be removed
 * as duplicates in sets or used as map keys.
 */
package com.ellelia.jtest.plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Test outcome files of one type. Outcomes with the same type and files are equal.
 */
public class TestOutcome {

  private final String _sType;
  private final List<String> _files;

  public TestOutcome(String sType, Collection<String> files) {
    _sType = sType;
    // Copying before wrapping means later changes to the caller's collection do not reach this
    // outcome.
    _files = Collections.unmodifiableList(new ArrayList<String>(files));
  }

  public static TestOutcome singleFile(String sType, File file) {
    return singlePath(sType, file.getAbsolutePath());
  }

  public static TestOutcome singlePath(String sType, String sPath) {
    return new TestOutcome(sType, Collections.singletonList(sPath));
  }

  public String getType() {
    return _sType;
  }

  public List<String> getFiles() {
    return _files;
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument also returns false, because instanceof fails on null.
    if (!(obj instanceof TestOutcome)) {
      return false;
    }
    TestOutcome other = (TestOutcome) obj;
    // Order matters: the same files in another order are not equal.
    return _sType.equals(other._sType) && _files.equals(other._files);
  }

  @Override
  public int hashCode() {
    // Combines the same two fields that equals compares, so equal outcomes always get equal
    // hashes.
    return 31 * _sType.hashCode() + _files.hashCode();
  }
}
