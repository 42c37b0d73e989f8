package zenvador.com.parasoft.instrumentation.data.api;

/**
 * The util class for encoding and decoding method names in the form
 * <code>name#descriptor</code>.
 * 
 */
public class MethodNamingUtil
{
    /**
     * For example, ("run", "()V") gives "run#()V". A null part is appended as the text "null".
     */
    public static String encode(String sMethodName, String sMethodDescriptor)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(sMethodName);
        sb.append(METHOD_SEPARATOR);
        sb.append(sMethodDescriptor);
        return sb.toString();
    }

    public static String getName(String sEncodedMethodName)
    {
        // The name is split at the first '#', so it must not itself contain the separator.
        int iIndex = sEncodedMethodName.indexOf(METHOD_SEPARATOR);
        if (iIndex < 0)
        {
            // no separator - name and not method name
            return sEncodedMethodName;
        }
        return sEncodedMethodName.substring(0, iIndex);
    }

    public static String getDescriptor(String sEncodedMethodName)
    {
        // For an input without '#', getDescriptor returns the same whole string as getName.
        int iIndex = sEncodedMethodName.indexOf(METHOD_SEPARATOR);
        if (iIndex < 0)
        {
            // no descriptor in the name - not encoded method
            return sEncodedMethodName;
        }
        return sEncodedMethodName.substring(iIndex + 1,
                sEncodedMethodName.length());
    }

    public static final String METHOD_SEPARATOR = "#";

}
