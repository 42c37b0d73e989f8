/*
 * Checks that preference models load back what they stored: table rows whose values hold separator
 * and markup characters, a duo list in the legacy encoded form, and a boolean stored together with
 * text.
 */
package com.ellelia.jtest.common.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PreferenceModelsTest {

  @Test
  public void tableRowsExportedAndLoadedBackAreTheSame() {
    TableModel model = new TableModel(new TableColumnTextModel("key", ""), new TableColumnTextModel("value", ""));
    model.addTableRow("a.b", "x;y");
    model.addTableRow("c", "<&>");

    // The loaded model is given the same two columns as the exported one, so column 0 and column 1
    // map back one to one.
    TableModel loaded = new TableModel(new TableColumnTextModel("key", ""), new TableColumnTextModel("value", "")).load(model.toPreferenceStoreString());

    assertEquals(Arrays.asList("a.b", "c"), loaded.getColumnAsList(0, false));
    // The values contain ';', '<', '&' and '>', and they still come back whole and in their rows.
    assertEquals(Arrays.asList("x;y", "<&>"), loaded.getColumnAsList(1, false));
  }

  @Test
  public void aDuoListInTheLegacyFormatLoadsDecoded() {
    Map<String, List<String>> expected = new HashMap<String, List<String>>();
    expected.put("a b", Arrays.asList("x/y", "z"));
    expected.put("c", Collections.<String>emptyList());

    // In the legacy form, ';' separates entries and '<#>' separates a key from its values. '+'
    // decodes to a space and %2F decodes to '/'. The entry "c" has no '<#>', so it maps to an
    // empty list.
    assertEquals(expected, new DuoListModel().load("a+b<#>x%2Fy<#>z;c").getMap());
  }

  @Test
  public void aBooleanAndTextStoredLoadBackAsTheyWere() {
    BooleanStringModel model = new BooleanStringModel(BooleanStringModel.toPreferenceStoreString(true, " a;b+c "));

    assertEquals(true, model.getBooleanValue());
    // The text is trimmed on load, so " a;b+c " comes back as "a;b+c", with ';' and '+' left as
    // they are.
    assertEquals("a;b+c", model.getStringValue());
  }
}
