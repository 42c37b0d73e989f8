/*
 * Reads typed settings from the Properties of a service context, falling back to a default given
 * by the caller when a key is absent.
 */
package com.ellelia.jtest.common.util;

import com.ellelia.xtest.services.api.IParasoftServiceContext;

import java.util.Properties;

/**
 *	Helper class wrapping java.util.Properties - it give methods for retrieving values of different data types. 
 *
 */
public class PreferencesWrapper {

  private final Properties _preferences;

  /**
   * A context with no preferences gets an empty Properties, so every getter then returns its
   * default; otherwise the given object is kept, not copied.
   */
  public static PreferencesWrapper create(IParasoftServiceContext context){
    Properties preferences = context.getPreferences();
    if (preferences == null) {
      preferences = new Properties();
    }
    return new PreferencesWrapper(preferences);
  }
  
  private PreferencesWrapper(Properties preferences){
    _preferences = preferences;
  }
  
  public String getString(String propertyName, String defaultValue){
    String value = _preferences.getProperty(propertyName);
    if (value == null) {
      return defaultValue;
    }
    return value;
  }

  public boolean getBoolean(String propertyName, boolean defaultValue){
    String value = _preferences.getProperty(propertyName);
    if (value == null) {
      return defaultValue;
    }
    // Any present value other than "true" in any letter case, such as "yes", gives false, not the
    // default.
    return Boolean.parseBoolean(value);
  }
  
  public int getInt(String propertyName, int defaultValue){
    String value = _preferences.getProperty(propertyName);
    if (value == null) {
      return defaultValue;
    }
    // A present but non-numeric value such as "ten" makes parseInt throw NumberFormatException
    // instead of returning the default.
    return Integer.parseInt(value);
  }
}
