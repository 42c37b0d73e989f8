package zenvador.com.parasoft.instrumentation.data.api;

/**
 * Interface that defines attributes for IClassData. All properties here
 * describes class elements, but for some reason their type is different then 
 * the one for IClassData, or they describes a class at a higher (abstract)
 * level.     
 */
public interface IClassAttributes
{
    /**
     * Gets class access flags. Access flags for a class is a mask that
     * describes 
     * class access rights. See
     * {@link org.objectweb.asm.Opcodes}
     * for more details on how to get information from this mask.
     * 
     * @return access flags
     */
    public int getAccessFlags();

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
     * (static block).
     * 
     * @return name of enclosing method
     */
    public String getEnclosingMethod();

    /**
     * Gets name of the file where source code was compiled.
     * 
     * @return source file name
     */
    public String getSourceFile();
}
