package zenvador.com.parasoft.instrumentation.data.implementation;

import zenvador.com.parasoft.instrumentation.data.api.IClassData;
import zenvador.com.parasoft.instrumentation.data.api.IInstrumentationData;

public class InstrumentationData implements IInstrumentationData
{

    /**
     * This takes the id from the class data, which for ClassData is already rehashed with the max
     * line.
     */
    public InstrumentationData(IClassData data)
    {
        this._classId = data.getClassId();
        this._classFullyQualifiedName = data.getClassName();
    }

    /**
     * Creates empty data with id 0 and no class name.
     */
    public InstrumentationData()
    {
        // The id is 0 and the name is null, so callers must allow for a missing name.
        this._classId = 0;
        this._classFullyQualifiedName = null;
    }

    @Override
    public int getClassId()
    {
        return this._classId;
    }

    @Override
    public String getFullyQualifiedName()
    {
        return this._classFullyQualifiedName;
    }

    /**
     * Id of instrumented class.
     */
    private final int _classId;

    /**
     * Fully qualified name of instrumented class.
     */
    private final String _classFullyQualifiedName;

    /**
     * Static UID for this class.
     */
    private static final long serialVersionUID = 1L;

}
