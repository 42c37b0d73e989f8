/*
 * Transformation failure with a fixed message; as an interface failure, ClassInstrumentator skips
 * it silently.
 */
package zenvador.com.parasoft.instrumentation.core.api;

@SuppressWarnings("serial")
public class ImpactedTestsTransformationException extends InterfaceTransformationException {

    public ImpactedTestsTransformationException() {
        super("ParasoftImpactedTestSuite and ParasoftImpactedTestSuiteRunner is ignored by default");
    }
}
