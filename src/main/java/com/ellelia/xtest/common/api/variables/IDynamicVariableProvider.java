package com.ellelia.xtest.common.api.variables;

/**
 * Provides a variable whose value is resolved when it is used.
 */
public interface IDynamicVariableProvider
{
  String getDescription();

  String getExampleUsage();

  IDynamicVariableResolver getResolver();

  String getVariableName();
}
