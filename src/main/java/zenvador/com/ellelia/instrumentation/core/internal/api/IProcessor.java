package zenvador.com.parasoft.instrumentation.core.internal.api;

import javax.annotation.Nonnull;

import zenvador.com.parasoft.instrumentation.core.api.ICollectedInfo;

/**
 * Helper interface for all instrumentator which perform enhancements
 * on processed bytecode. Precisely it is implemented only by injectors.
 */
public  interface IProcessor {
    
    /**
     * Initialize instrumentation module
     * @param configuration_ - configuration to use for instrumentation, may include runtime data storage path
     * @return <code>true</code> if instrumentation module initialized properly
     */
    boolean init(@Nonnull InstrumentationConfiguration configuration_);

    /**
     * Will peform enhacement basing on collected data for provided bytecode
     * @param clazz_ - bytecode 
     * @param collected_ - data collected for acording class
     * @return enhaced version of inputs bytecode
     */
    byte[] process(@Nonnull byte[] clazz_, @Nonnull ICollectedInfo collected_);
    
    /**
     * Finish instrumentation module work
     */
    void finish();
    
    /**
     * Name of the container
     * @return name of instrumentator
     */
    String getName();
    
    /**
     * Internal slash-form names. The descriptor means a method taking two Integer arguments and
     * returning boolean[], so it must match the runtime method exactly.
     */
    String STORAGE_CLASS_NAME = "zenvador/com/ellelia/jtest/runtime/CoverageStorage"; //$NON-NLS-1$
    String STORAGE_METHOD_NAME = "getCoverageArrayImpl"; //$NON-NLS-1$
    String STORAGE_METHOD_DESC = "(Ljava/lang/Integer;Ljava/lang/Integer;)[Z"; //$NON-NLS-1$
    String RUNTIME_CLASS_NAME = "zenvador/com/ellelia/jtest/runtime/Tracer";
}
