package zenvador.com.parasoft.instrumentation.data.api;

import java.io.Serializable;

/**
 * Marker interface used to mark classes that are supported by the serializer for serialization.
 */
public interface ISerializableData extends Serializable
{
}
