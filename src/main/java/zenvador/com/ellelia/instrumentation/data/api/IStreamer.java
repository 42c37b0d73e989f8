package zenvador.com.parasoft.instrumentation.data.api;

/**
 * A common interface for input and output streams.
 * This interface is supposed to be extended by all streamers (both read and
 * write ones).
 */
public interface IStreamer
{
    /**
     * Finishes created stream.
     */
    public void finish();

    /**
     * Initializes created stream.
     * 
     * @return Returns true, if initialization was successful. False is returned
     *         otherwise.
     */
    public boolean init();
}
