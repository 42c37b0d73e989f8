package zenvador.com.parasoft.instrumentation.core.api;

import java.io.File;

/**
 * Service performing instrumentation based on provided static configuration
 */
public interface IClassProcessorService {

    /**
     * Use configuration provided in the given file to provide
     * class processor for use
     * @param configuration_ - instrumentation configuration
     * @return instance of {@link IInstrumentator} capable of processing single class
     * or $null if unable to properly initialize
     */
    IInstrumentator makeClassProcessor(File configuration_);

    /**
     * Use configuration provided in the given file to provide
     * test class processor for use
     * @param configuration_ - instrumentation configuration
     * @return instance of {@link IInstrumentator} capable of processing single class
     * or $null if unable to properly initialize
     */
    IInstrumentator makeTestClassProcessor(File configuration_);
}
