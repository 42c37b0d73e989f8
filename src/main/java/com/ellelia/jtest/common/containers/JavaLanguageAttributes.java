/*
 * Immutable holder of the method, type, namespace and module names that describe a Java element,
 * exposed through the ILanguageAttributes interface and printed on one line by toString.
 */
package com.ellelia.jtest.common.containers;

import com.ellelia.xtest.results.api.attributes.ILanguageAttributes;

/**
 * Implementation of class for attributes specific to Java language.
 */
public class JavaLanguageAttributes implements ILanguageAttributes {

  private final String _sMethod;

  private final String _sType;

  private final String _sNamespace;

  private final String _sModule;

  public JavaLanguageAttributes(String sMethod, String sType, String sNamespace, String sModule) {
    _sMethod = sMethod;
    _sType = sType;
    _sNamespace = sNamespace;
    _sModule = sModule;
  }

  public String getMethod() {
    return _sMethod;
  }

  public String getType() {
    return _sType;
  }

  public String getNamespace() {
    return _sNamespace;
  }

  public String getModule() {
    return _sModule;
  }

  @Override
  public String toString() {
    // Produces text such as method=run, type=Foo, namespace=com.x, module=core; a null part is
    // printed as null.
    return new StringBuilder("method=")
        .append(getMethod())
        .append(", type=")
        .append(getType())
        .append(", namespace=")
        .append(getNamespace())
        .append(", module=")
        .append(getModule())
        .toString();
  }

}
