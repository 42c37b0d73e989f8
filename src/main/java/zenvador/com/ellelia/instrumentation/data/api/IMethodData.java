package zenvador.com.parasoft.instrumentation.data.api;

import java.util.Set;

/**
 * Holds data for a method. It contains name of the method and a set of lines
 * that can be reached by method execution. Those lines will be considered as
 * "executable lines" during coverage analysis.
 * 
 */
public interface IMethodData
{
    /**
     * Returns a <code>Set&lt;BytecodeAttributes&gt;</code> defining attributes
     * of the method represented.
     * 
     * @return set of attributes.
     */
    public Set<BytecodeAttributes> getAttributes();

    /**
     * Returns line that contains the first call to default super-type 
     * constructor for this method, assuming this method is a 
     * constructor of class. In other case the value of -1 is returned.
     * 
     * @return the value of line or -1.
     */
    public int getConstructorLine();

    /**
     * Returns method descriptor. In conventional bytecode, descriptor is a type
     * of method, that includes all parameters and return value.
     * 
     * @return method descriptor
     */
    public String getDescriptor();

    /**
     * Returns a set of executable lines.
     * 
     * 
     * @return a set of executable lines.
     */
    public Set<Integer> getExecutableLines();

    /**
     * Returns method name.
     * 
     * @return method name.
     */
    public String getName();

    /**
     * Determines if the method represented is a constructor.
     * 
     * @return <code>true</code> if the method represented is a constructor and
     *         <code>false</code> if the method represented is not a
     *         constructor.
     */
    public boolean isConstructor();
}
