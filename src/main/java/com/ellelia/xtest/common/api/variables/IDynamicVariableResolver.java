/*
 * Resolves the value of a named variable from a store name and a service context.
 */
package com.ellelia.xtest.common.api.variables;

import com.ellelia.xtest.services.api.IParasoftServiceContext;

public interface IDynamicVariableResolver
{
  String resolveValue( String sVarName, String sStoreName, IParasoftServiceContext context );
}
