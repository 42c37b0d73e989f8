package zenvador.com.parasoft.instrumentation.core.api;

import zenvador.com.parasoft.instrumentation.data.api.IClassData;

/**
 * Summary info abour single class
 */
public interface ICollectedInfo {

    /**
     * Get abstract representation of single class
     * @return {@link IClassData} stored in this instance
     */
    IClassData getData();

    /**
     * Check if instance represents inteface
     * @return <code>true</code> if class represents inteface, or <code>false</code> otherwise
     */
    boolean isInterface();

    /**
     * Check if instance represents enum
     * @return <code>true</code> if class represents enum, or <code>false</code> otherwise
     */
    boolean isEnum();

    /**
     * Check if instance represents <code>.java</code> file
     * @return <code>true</code> if class represents <code>.java</code> file, or <code>false</code> otherwise
     */
    boolean isJavaFile();

    /**
     * Get version of class represented by the instance
     * @return major version of class
     */
    int getClassVersion();
}
