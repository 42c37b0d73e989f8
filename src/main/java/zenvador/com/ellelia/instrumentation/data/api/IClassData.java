package zenvador.com.parasoft.instrumentation.data.api;

import java.util.List;
import java.util.Set;

/**
 * Holds class data. The class data is information about a class that should be
 * stored in internal storage.
 */
public interface IClassData extends ISerializableData
{
    /**
     * Returns a <code>Set&lt;BytecodeAttributes&gt;</code> defining attributes
     * of the class represented.
     * 
     * @return set of attributes.
     */
    public Set<BytecodeAttributes> getBytecodeAttributes();

    /**
     * Gets class id, that represents class content and probably is unique for
     * class (but the last is not guaranteed).
     * 
     * @return class id
     */
    public int getClassId();

    /**
     * Gets class name. The name is a fully-qualified class name, where the
     * separator has been changed from '.' to '/' for internal class
     * representation reasons.
     * 
     * @return class name.
     */
    public String getClassName();

    /**
     * The name of the method to which belongs class that is currently 
     * instrumented. May be null, e.g. for class belonging to static context 
     * (static block). To distinguish between anonymous classes and use names 
     * as keys, the attached names are in the form
     * <code>name#descriptor</code>
     * in which <code>name</code> is method name and <code>descriptor</code>
     * its descriptor.
     * 
     * @return name of enclosing method
     */
    public String getEnclosingMethod();

    /**
     * Returns a <code>List&lt;String&gt;</code> of fully-qualified names 
     * (separated with '/') of inner classes.
     * 
     * @return a <code>List&lt;String&gt;</code> of fully-qualified names of
     *         inner classes
     */
    public List<String> getInnerClasses();

    /**
     * Returns a <code>List&lt;IMethodData&gt;</code> of method data stored for
     * a class. Each element contains information on lines that can be reached
     * by execution of a particular method.
     * 
     * @return a <code>List&lt;IMethodData&gt;</code> of method data stored for
     *         a class.
     */
    public List<IMethodData> getMethods();

    /**
     * Returns name of the source file (the one used by compiler).
     * 
     * @return name of the source file
     */
    public String getSourceFileName();
}
