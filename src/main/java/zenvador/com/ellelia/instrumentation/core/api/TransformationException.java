/*
 * Checked base failure for processClass, carrying only a message.
 */
package zenvador.com.parasoft.instrumentation.core.api;

@SuppressWarnings("serial")
public class TransformationException extends Exception {
    public TransformationException(String message){
        super(message);
    }
}
