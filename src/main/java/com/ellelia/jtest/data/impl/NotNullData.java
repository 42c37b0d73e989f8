/*
 * Base for the data classes: turns null strings into "" and null collections into new empty ones.
 */
package com.ellelia.jtest.data.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class NotNullData {
	protected final static transient String EMPTY = "";

  protected static String notNull(String str) {
    if (str == null) {
      return EMPTY;
    } else {
      return str;
    }
  }

  protected static <T> List<T> notNull(List<T> list) {
    if (list == null) {
      return new ArrayList<T>(0);
    } else {
      // Removes every null element from the given list itself, so the caller's list changes too;
      // notNull for sets does the same.
      list.removeAll(Collections.singletonList(null));
      return list;
    }
  }

  protected static <T> Set<T> notNull(Set<T> set) {
    if (set == null) {
      return new HashSet<T>(0);
    } else {
      set.removeAll(Collections.singletonList(null));
      return set;
    }
  }

}
