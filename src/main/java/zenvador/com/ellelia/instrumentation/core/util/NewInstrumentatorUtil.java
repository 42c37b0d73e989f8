package zenvador.com.parasoft.instrumentation.core.util;

/**
 * Provides utilities related to choosing type of instrumentation engine.
 */
public class NewInstrumentatorUtil
{
    /**
     * Controls if new instrumentator is a default one.
     */
    private static boolean _bDefault = true;

    /**
     * Sets default value for instrumentator.
     * 
     * @param bDefaultValue
     *            default instrumentator value.
     */
    public static void setDefault(boolean bDefaultValue)
    {
        _bDefault = bDefaultValue;
    }

    /**
     * Returns <code>true</code> if the new instrumentator is to be used and
     * <code>false</code> if old instrumentator is to be chosen. The system
     * property "jtest.agent.newinstrumentator" overrides the default value.
     */
    public static final boolean isNewInstrumentatorEnabled()
    {
        // The property wins over _bDefault whenever it is set. Only "false", in any letter case,
        // disables the new instrumentator; other values such as "no" or "0" enable it.
        String sNewInstrumentator = 
            System.getProperty("jtest.agent.newinstrumentator");
        if (null == sNewInstrumentator)
        {
            // property not set
            return _bDefault;
        }
        if (sNewInstrumentator.equalsIgnoreCase("false"))
        {
            return false;
        }
        return true;
    }
}
