/*
 * Shared names for instrumentation: class names given in both dotted and slash-separated
 * (internal) form, the field names grouped with them, and an object descriptor. Fields in an
 * interface are implicitly public static final, so implementors read these directly.
 */
package zenvador.com.parasoft.instrumentation.core.internal.api;

public interface IInstrumentationConstants {
    // INJECT NEW SYSTEM FIELD START
    public String SYSTEM_CLASS_NAME              = "java.util.UnknownFormatFlagsException"; //$NON-NLS-1$
    public String SYSTEM_CLASS_NAME_INTERNAL     = "java/util/UnknownFormatFlagsException"; //$NON-NLS-1$
    public String SYSTEM_CLASS_FIELD_NAME        = "__coverage_handler"; //$NON-NLS-1$
    
    public String END_SESSION_HANDLER           = "__endsession_handler";
    
    public String END_SESSION_CLASS             = "java.rmi.StubNotFoundException";
    public String END_SESSION_CLASS_INTERNAL    = "java/rmi/StubNotFoundException";
    
    public String START_SESSION_HANDLER           = "__startsession_handler";
    
    public String START_SESSION_CLASS             = "java.rmi.dgc.VMID";
    public String START_SESSION_CLASS_INTERNAL    = "java/rmi/dgc/VMID";
    
    public String SEQUENCE_NUMBER_CLASS             = "java.util.EmptyStackException";
    public String SEQUENCE_NUMBER_CLASS_INTERNAL    = "java/util/EmptyStackException";
    public String SEQUENCE_NUMBER_FIELD_NAME      = "__sequenceNumber";
    
    // INJECT NEW SYSTEM FIELD END

    // INJECT NEW TRACER HANDLER START
    public String TRACER_HANDLER_CLASS          = "java.util.IllegalFormatFlagsException"; //$NON-NLS-1$
    /**
     * Derived rather than written out: replacing dots with slashes turns
     * java.util.IllegalFormatFlagsException into java/util/IllegalFormatFlagsException, so the two
     * forms cannot drift apart; the other pairs are written separately and must be kept in step by
     * hand.
     */
    public String TRACER_HANDLER_CLASS_INTERNAL = TRACER_HANDLER_CLASS.replace('.', '/');
    public String TRACER_FIELD_NAME             = "__$jtest_tracer"; //$NON-NLS-1$
    // INJECT TRACER HANDLER END

    public String OBJECT_DESC                   = "Ljava/lang/Object;"; //$NON-NLS-1$
}
