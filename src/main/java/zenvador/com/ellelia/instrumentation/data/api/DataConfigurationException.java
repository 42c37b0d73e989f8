package zenvador.com.parasoft.instrumentation.data.api;

/**
 * Thrown when data writing and reading cannot be configured.
 */
public class DataConfigurationException extends Exception
{

    /**
     * static UID for this exception class
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * 
     * @param message
     *            Exception message.
     */
    public DataConfigurationException(String message)
    {
        // This is a checked exception, so callers must declare or handle it. It carries only a
        // message, with no cause.
        super(message);
    }
}
