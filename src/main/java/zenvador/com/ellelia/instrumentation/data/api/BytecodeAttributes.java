package zenvador.com.parasoft.instrumentation.data.api;

/**
 * Set of bytecode attributes that can be stored in instrumentation data for a
 * class.
 */
public enum BytecodeAttributes
{
    /**
     * For a class, the set comes from its access flags through FlagsUtil.getAttributes.
     */
    SYNTHETIC, BRIDGE;
}
