/*
 * Produces non-null per-class summary info from bytecode and a class signature.
 */
package zenvador.com.parasoft.instrumentation.core.internal.api;

import javax.annotation.Nonnull;

import zenvador.com.parasoft.instrumentation.core.api.ICollectedInfo;

public  interface ICollector {
    @Nonnull
    ICollectedInfo collectDataFor(@Nonnull byte[] clazz, int classSignature);
}
