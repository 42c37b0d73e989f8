package com.ellelia.xtest.results.api.attributes;

/**
 * Where a result lies in the code of a language.
 */
public interface ILanguageAttributes
{
  String getMethod();

  String getType();

  String getNamespace();

  String getModule();
}
