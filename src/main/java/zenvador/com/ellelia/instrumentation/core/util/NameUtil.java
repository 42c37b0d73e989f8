/*
 * Decides from the text of a class name alone whether it names an inner class.
 */
package zenvador.com.parasoft.instrumentation.core.util;

import zenvador.com.parasoft.instrumentation.util.Helper;
import zenvador.com.parasoft.instrumentation.util.IStringConstants;

/**
 * Contains names related functionalities shared in instrumentation code base.
 */
public class NameUtil
{
    public static boolean isInnerClass(String sClassName)
    {
        if (Helper.isEmptyStringTrimmed(sClassName))
        {
            return false;
        }
        // Any occurrence of the separator counts, wherever it sits, because lastIndexOf returns -1
        // only when it is absent.
        return (sClassName.lastIndexOf(IStringConstants.JAVA_INNER_CLASS_SEPARATOR) > -1);
    }
}
