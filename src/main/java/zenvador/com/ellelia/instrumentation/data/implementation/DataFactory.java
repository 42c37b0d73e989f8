package zenvador.com.parasoft.instrumentation.data.implementation;

import java.util.List;
import java.util.Set;

import zenvador.com.parasoft.instrumentation.data.api.BytecodeAttributes;
import zenvador.com.parasoft.instrumentation.data.api.IClassAttributes;
import zenvador.com.parasoft.instrumentation.data.api.IClassData;
import zenvador.com.parasoft.instrumentation.data.api.IMethodData;

/**
 * Data factory for creating implementations of interfaces used to retrieve data
 * from runtime analysis in runtime data.
 * 
 */
public class DataFactory
{

    /**
     * Creates class data attributes
     * 
     * @param iAccessFlags
     *            access flags
     * @param iClassId
     *            class id
     * @param sClassName
     *            class name
     * @param sEnclosingMethod
     *            name of the enclosing method
     * @param sSourceFile
     *            source file name
     * @return new class attributes
     */
    public static IClassAttributes createAttributes(int iAccessFlags,
            int iClassId, String sClassName, String sEnclosingMethod,
            String sSourceFile)
    {
        // The constructors are package-private, so this factory is how other packages create these
        // objects.
        return new ClassAttributes(iAccessFlags, iClassId, sClassName,
                sEnclosingMethod, sSourceFile);
    }

    /**
     * Creates class data for the class with given attributes.
     * 
     * @param attributes
     *            the attributes
     * @param methods
     *            list of methods
     * @param innerClasses
     *            list of inner classes
     * @return new class data
     */
    public static IClassData createDataFor(IClassAttributes attributes,
            List<IMethodData> methods, List<String> innerClasses)
    {
        // The resulting class id is rehashed with the highest executable line. Its getClassId is
        // therefore not attributes.getClassId() unless that id is 0 and the class has no lines.
        return new ClassData(attributes, methods, innerClasses);
    }

    /**
     * Creates new method data.
     * 
     * @param sMethodName
     *            method name
     * @param sDescription
     *            method descriptor
     * @param executableLines
     *            executable lines
     * @param attributes
     *            bytecode attributes
     * @param iConstructorLine
     *            line of the first 
     *{@code super(...)} or {@code this(...)} call
     * @return new method data
     */
    public static IMethodData createDataFor(String sMethodName,
            String sDescription, List<Integer> executableLines,
            Set<BytecodeAttributes> attributes, int iConstructorLine)
    {
        // Pass -1 as iConstructorLine for a method that is not a constructor, which matches
        // IMethodData.getConstructorLine.
        return new MethodData(sMethodName, sDescription, executableLines,
                attributes, iConstructorLine);
    }
}
