package zenvador.com.parasoft.instrumentation.data.implementation;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import zenvador.com.parasoft.instrumentation.data.api.BytecodeAttributes;
import zenvador.com.parasoft.instrumentation.data.api.IClassAttributes;
import zenvador.com.parasoft.instrumentation.data.api.IClassData;
import zenvador.com.parasoft.instrumentation.data.api.IMethodData;
import zenvador.com.parasoft.instrumentation.data.util.FlagsUtil;
import zenvador.com.parasoft.instrumentation.util.Helper;

/**
 * Class data implementation. Introduced as concrete data representation for
 * IClassData interface. Stores data from instrumentator.
 */
public class ClassData implements IClassData, Serializable
{

    /**
     * Method data of the class.
     */
    private final List<IMethodData> _methods;
    /**
     * The lists passed to the constructor are kept as given, not copied. Later changes to them
     * show through the getters, equals and hashCode.
     */
    private final Set<BytecodeAttributes> _bytecodeAttributes;
    private final List<String> _innerClasses;
    private final String _sClassName;
    private final int _classId;
    private final String _sEnclosingMethod;
    private final String _sSourceFile;

    /**
     * Returns the bytecode attributes of the class.
     * 
     * @return set of bytecode attributes
     */
    @Override
    public Set<BytecodeAttributes> getBytecodeAttributes()
    {
        return _bytecodeAttributes;
    }

    /**
     * ClassData implementation of getId() method.
     * 
     * @return an id associated with the class.
     */
    @Override
    public int getClassId()
    {
        return _classId;
    }

    /**
     * Returns full class name, where the separator is '/'.
     * 
     * @return fully qualified class name
     */
    @Override
    public String getClassName()
    {
        return _sClassName;
    }

    public String getEnclosingMethod()
    {
        return _sEnclosingMethod;
    }

    /**
     * ClassData implementation of getInnerClasses() method.
     * 
     * @return a list of inner classes instances.
     */
    @Override
    public List<String> getInnerClasses()
    {
        return this._innerClasses;
    }

    /**
     * ClassData implementation of getMethods method.
     * 
     * @return List of methods encapsulations.
     */
    @Override
    public List<IMethodData> getMethods()
    {
        return this._methods;
    }

    /**
     * Returns name of the source file, or null if no name is available.
     * 
     * @return source file name
     */
    @Override
    public String getSourceFileName()
    {
        return this._sSourceFile;
    }

    ClassData(IClassAttributes attributes, List<IMethodData> methods,
            List<String> innerClasses)
    {
        _methods = methods;
        _innerClasses = innerClasses;

        // The access flags are reduced to attributes here, and the raw flags are not kept.
        _bytecodeAttributes =
            FlagsUtil.getAttributes(attributes.getAccessFlags());

        // This is 0 when there are no methods or none has executable lines.
        int iMaxLine = findMaxLine(methods);

        // The class id is combined with the highest executable line number.
        this._classId = rehashClassId(attributes.getClassId(), iMaxLine);
        this._sClassName = attributes.getClassName();
        this._sEnclosingMethod = attributes.getEnclosingMethod();
        this._sSourceFile = attributes.getSourceFile();
    }

    /**
     * Int arithmetic wraps silently. For example, id 1 with max line 40 gives 1487228189. Id 2
     * with max line 10 exceeds the int range and wraps to -1320510988. An id of 0 yields just the
     * max line, so getClassId differs from the attribute id whenever the id is nonzero.
     */
    public static int rehashClassId(int iClassId, int iMaxLine)
    {
        return iClassId * 1487228149 + iMaxLine;
    }

    /**
     * Finds the max line number for all methods of a class.
     * 
     * @param methods
     *            list of methods data
     * @return max line number
     */
    private static int findMaxLine(List<IMethodData> methods)
    {
        // Starting at 0 means negative line numbers never raise the result.
        int iMaxLine = 0;
        for (IMethodData method : methods)
        {
            Set<Integer> executableLines = method.getExecutableLines();
            for (Integer line : executableLines)
            {
                iMaxLine = Math.max(line, iMaxLine);
            }
        }
        return iMaxLine;

    }

    /**
     * @deprecated Creates empty class data; not for direct use.
     */
    @Deprecated
    private ClassData()
    {
        // Every reference field is null and the id is -1. equals and hashCode treat a null field
        // as equal only to another null.
        _methods = null;
        _bytecodeAttributes = null;
        _innerClasses = null;
        _sClassName = null;
        _classId = -1;
        _sEnclosingMethod = null;
        _sSourceFile = null;
    }

    /**
     * Static UID for this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * toString implementation.
     * 
     * @return String representation of the class data.
     */
    @Override
    public String toString()
    {
        // Only the name and inner classes are listed here, while ids, methods and the source file
        // are left out.
        StringBuilder builder = new StringBuilder();
        if (this._sClassName != null)
        {
            builder.append("Class name : " + _sClassName)
                    .append(Helper.LINE_SEPARATOR);
        }
        List<String> innerClasses = getInnerClasses();
        // An empty list prints "No inner classes" instead of an empty header.
        if (innerClasses.size() != 0)
        {
            builder.append("Inner Classes: ").append(Helper.LINE_SEPARATOR);
            for (String innerClass : innerClasses)
            {
                builder.append(innerClass).append(Helper.LINE_SEPARATOR);
            }
        }
        else
        {
            builder.append("No inner classes").append(Helper.LINE_SEPARATOR);
        }
        return builder.toString();
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("nls")
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // The exact runtime class is compared, so an instance of a subclass is never equal to a
        // ClassData.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        ClassData classData = (ClassData) o;

        // The int id is checked first because it is the cheapest mismatch.
        if (_classId != classData._classId)
        {
            return false;
        }
        // List equality depends on order, so the same methods or inner classes in a different
        // order are not equal. The attribute set is compared regardless of order.
        if (_methods != null ? !_methods.equals(classData._methods)
                : classData._methods != null)
        {
            return false;
        }
        if (_bytecodeAttributes != null ? !_bytecodeAttributes
                .equals(classData._bytecodeAttributes)
                : classData._bytecodeAttributes != null)
        {
            return false;
        }
        if (_innerClasses != null ? !_innerClasses.equals(classData._innerClasses)
                : classData._innerClasses != null)
        {
            return false;
        }
        if (_sClassName != null ? !_sClassName.equals(classData._sClassName)
                : classData._sClassName != null)
        {
            return false;
        }
        if (_sEnclosingMethod != null ? !_sEnclosingMethod
                .equals(classData._sEnclosingMethod)
                : classData._sEnclosingMethod != null)
        {
            return false;
        }
        if (_sSourceFile != null ? !_sSourceFile.equals(classData._sSourceFile)
                : classData._sSourceFile != null)
        {
            return false;
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // The same seven fields as in equals are used, which keeps equal objects hashing alike.
        int result = 0;
        result = 31 * result + (_methods != null ? _methods.hashCode() : 0);
        result = 31 * result + (_bytecodeAttributes != null ? _bytecodeAttributes.hashCode() : 0);
        result = 31 * result + (_innerClasses != null ? _innerClasses.hashCode() : 0);
        result = 31 * result + (_sClassName != null ? _sClassName.hashCode() : 0);
        result = 31 * result + _classId;
        result = 31 * result + (_sEnclosingMethod != null ? _sEnclosingMethod.hashCode() : 0);
        result = 31 * result + (_sSourceFile != null ? _sSourceFile.hashCode() : 0);
        return result;
    }
}
