/*
 * IStreamer that hands back Serializable values through read once init succeeds.
 */
package zenvador.com.parasoft.instrumentation.data.api;

import java.io.Serializable;

/**
 * Internal data reader.
 */
public interface IDataReader extends IStreamer
{
    Serializable read();
}
