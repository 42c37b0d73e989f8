package com.ellelia.jtest.common.util;

import com.ellelia.jtest.execution.runtime.api.IAgentConsts;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Reads and writes typed values of properties. List values are joined with
 * {@link IAgentConsts#PROPERTY_SEPARATOR}.
 */
public final class PropertiesUtil {

  /**
   * True only when the property is set to "true", ignoring case.
   */
  public static boolean getBooleanProperty(Properties properties, String sKey) {
    return Boolean.parseBoolean(properties.getProperty(sKey));
  }

  /**
   * The trimmed, non-empty items of the property; an empty list when it is not set.
   */
  public static List<String> getListProperty(Properties properties, String sKey) {
    List<String> values = new ArrayList<String>();
    String sValue = properties.getProperty(sKey);
    if (sValue == null) {
      return values;
    }
    for (String sItem : sValue.split(IAgentConsts.PROPERTY_SEPARATOR)) {
      if (sItem.trim().length() > 0) {
        values.add(sItem.trim());
      }
    }
    return values;
  }

  public static void addListProperty(Properties properties, String sKey, List<String> values) {
    StringBuilder builder = new StringBuilder();
    for (String sValue : values) {
      if (builder.length() > 0) {
        builder.append(IAgentConsts.PROPERTY_SEPARATOR);
      }
      builder.append(sValue);
    }
    properties.setProperty(sKey, builder.toString());
  }

  private PropertiesUtil() {}
}
