/*
 * Instrumentator variant that also reports the internal name of one class.
 */
package zenvador.com.parasoft.instrumentation.core.api;

public interface IOneClassInstrumentator extends IInstrumentator {
    String getClassInternalName();
}
