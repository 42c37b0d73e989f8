package zenvador.com.parasoft.instrumentation.core.api;

/**
 * Interface for instrumentators
 */
public interface IInstrumentator {
        
    /**
     * Initialize class processor for use
     * @return <code>true</code> on success or <code>false</code> otherwise
     */
    boolean init();
    
    /**
     * Finish class processor work
     */
    void finish();
    
    /**
     * Process single bytecode, make instrumentation ehnacements
     * @param bytecode_ - bytecode to transform
     * @return ehnaced bytecode. Note can return as well $null value which means
     *         that the class is removed and should nto be used
     */
    byte[] processClass(byte[] bytecode_, int signature_) throws TransformationException;
    
}
