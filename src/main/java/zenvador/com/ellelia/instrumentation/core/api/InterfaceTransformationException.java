/*
 * Interface-specific failure; ClassInstrumentator skips such classes without logging or counting
 * an error.
 */
package zenvador.com.parasoft.instrumentation.core.api;

@SuppressWarnings("serial")
public class InterfaceTransformationException extends TransformationException {
    public InterfaceTransformationException(String message) {
        super(message);
    }
}
