package zenvador.com.parasoft.instrumentation.core.main;

import com.ellelia.jtest.common.basic.constants.ICoverageConsts;

import java.util.Set;

import zenvador.com.parasoft.instrumentation.core.api.ICollectedInfo;
import zenvador.com.parasoft.instrumentation.core.api.IInstrumentator;
import zenvador.com.parasoft.instrumentation.core.api.InterfaceTransformationException;
import zenvador.com.parasoft.instrumentation.core.api.TransformationException;
import zenvador.com.parasoft.instrumentation.core.internal.api.ICollector;
import zenvador.com.parasoft.instrumentation.core.internal.api.IProcessor;
import zenvador.com.parasoft.instrumentation.core.internal.api.InstrumentationConfiguration;
import zenvador.com.parasoft.instrumentation.core.internal.api.InstrumentationConfiguration.TASK;
import zenvador.com.parasoft.instrumentation.data.api.ISerializableData;
import zenvador.com.parasoft.instrumentation.data.api.IWriter;
import zenvador.com.parasoft.instrumentation.data.util.DataFactoryProvider;

/**
 * Does the tasks of a configuration for each class: COLLECT_METADATA saves the class data to the
 * metadata file, INSTRUMENT_CLASSES adds the coverage probes.
 */
public class CoreInstrumentator implements IInstrumentator {

    private final InstrumentationConfiguration _configuration;
    private final Set<TASK> _tasks;
    private final ICollector _collector = new ClassDataCollector();
    private final IProcessor _injector = new CoverageInjector();
    private IWriter<ISerializableData> _metadataWriter = null;

    public static IInstrumentator newInstance(InstrumentationConfiguration configuration) {
        return new CoreInstrumentator(configuration);
    }

    CoreInstrumentator(InstrumentationConfiguration configuration) {
        _configuration = configuration;
        _tasks = configuration.getTasks();
    }

    /**
     * Fails when the metadata writer cannot be opened or the injector cannot start.
     */
    @SuppressWarnings("unchecked")
    public boolean init() {
        if (_tasks.contains(TASK.COLLECT_METADATA)) {
            _metadataWriter = DataFactoryProvider.createAutoEndWriter(_configuration.getMetadata(), ICoverageConsts.STATIC_ID, ICoverageConsts.METADATA_VERSION);
            if (_metadataWriter == null) {
                return false;
            }
        }
        return !_tasks.contains(TASK.INSTRUMENT_CLASSES) || _injector.init(_configuration);
    }

    /**
     * Interfaces are not processed. Returns the instrumented class, or null when the class is
     * only described.
     */
    public byte[] processClass(byte[] bytecode, int signature) throws TransformationException {
        ICollectedInfo collected = _collector.collectDataFor(bytecode, signature);
        if (collected.isInterface()) {
            throw new InterfaceTransformationException(collected.getData().getClassName());
        }
        if (_metadataWriter != null) {
            _metadataWriter.save(collected.getData());
        }
        if (_tasks.contains(TASK.INSTRUMENT_CLASSES)) {
            return _injector.process(bytecode, collected);
        }
        return null;
    }

    /**
     * Closes the metadata writer, which ends its stream with the end marker.
     */
    public void finish() {
        if (_metadataWriter != null) {
            _metadataWriter.finish();
        }
        if (_tasks.contains(TASK.INSTRUMENT_CLASSES)) {
            _injector.finish();
        }
    }
}
