/*
 * Immutable holder that DataFactory builds to carry a class's access flags, id, name, enclosing
 * method and source file into ClassData, which turns the flags into bytecode attributes and
 * combines the id with the highest executable line.
 */
package zenvador.com.parasoft.instrumentation.data.implementation;

import zenvador.com.parasoft.instrumentation.data.api.IClassAttributes;

/**
 * Implementation of IClassAttributes interface.
 */
public class ClassAttributes implements IClassAttributes
{
    /**
     * Package-private, so outside this package instances come only through
     * DataFactory.createAttributes; every argument is stored as given, with no null checks.
     */
    ClassAttributes(int iAccessFlags, int iClassId, String sClassName,
            String sEnclosingMethod, String sSourceFile)
    {
        _accessFlags = iAccessFlags;
        _classId = iClassId;
        _sClassName = sClassName;
        _sEnclosingMethod = sEnclosingMethod;
        _sSourceFile = sSourceFile;
    }

    /** {@inheritDoc} */
    @Override
    public int getAccessFlags()
    {
        return _accessFlags;
    }

    /** {@inheritDoc} */
    @Override
    public int getClassId()
    {
        return _classId;
    }

    /** {@inheritDoc} */
    @Override
    public String getClassName()
    {
        return _sClassName;
    }

    /** {@inheritDoc} */
    @Override
    public String getEnclosingMethod()
    {
        return _sEnclosingMethod;
    }

    /** {@inheritDoc} */
    @Override
    public String getSourceFile()
    {
        return _sSourceFile;
    }

    /**
     * Access mask in the Opcodes format; ClassData converts it through FlagsUtil.
     */
    private final int _accessFlags;
    private final int _classId;
    private final String _sSourceFile;
    private final String _sClassName;
    private final String _sEnclosingMethod;
}
