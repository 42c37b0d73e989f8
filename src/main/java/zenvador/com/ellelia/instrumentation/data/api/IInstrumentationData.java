/*
 * Serializable pairing of a class id with its fully qualified name.
 */
package zenvador.com.parasoft.instrumentation.data.api;

public interface IInstrumentationData extends ISerializableData
{

    public int getClassId();

    public String getFullyQualifiedName();

}
