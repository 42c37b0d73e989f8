package zenvador.com.parasoft.instrumentation.data.api;

/**
 * Internal data writer.
 *
 * @param <T> the type of a data that can be saved
 */
public interface IWriter<T extends ISerializableData> extends IStreamer
{
    /**
     * Call save only after a successful init, and call finish after the last save.
     */
    void save(T data);
}
