package zenvador.com.parasoft.instrumentation.core.main;

import zenvador.com.parasoft.instrumentation.core.api.IInstrumentator;
import zenvador.com.parasoft.instrumentation.core.internal.api.InstrumentationConfiguration;

/**
 * Instrumentator for test classes: the work of {@link CoreInstrumentator} with test coverage
 * turned on in the configuration.
 */
public class TestInstrumentator {

    public static IInstrumentator newInstance(InstrumentationConfiguration configuration) {
        configuration.setTestCoverageEnabled(true);
        return CoreInstrumentator.newInstance(configuration);
    }

    private TestInstrumentator() {
    }
}
