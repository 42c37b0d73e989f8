/*
 * Carries the settings for one instrumentation run: input files, metadata and runtime-data
 * locations, a classpath and the set of tasks to perform. Instances come only from three static
 * factories, which differ in the task set they request and each copy the inputs into an
 * unmodifiable list. The classpath and three boolean switches can still be changed through setters
 * after creation; the switches start false.
 */
package zenvador.com.parasoft.instrumentation.core.internal.api;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public final class InstrumentationConfiguration {

    private ClasspathContainer _classpath;
    private final List<File> _inputs;
    private final File _metadata;
    private final File _runtimeData;
    private final Set<TASK> _tasks;

    private boolean _bUseRuntimeCoverageHandler = false;
    private boolean _bMultisessionCoverageEnabled = false;
    private boolean isTestCoverageEnabled;

    /**
     * Stores the given references as they are; the factories do the copying of inputs.
     */
    private InstrumentationConfiguration(List<File> inputs, File metadata, File runtimeData, ClasspathContainer classpath, Set<TASK> tasks) {
        _inputs = inputs;
        _metadata = metadata;
        _runtimeData = runtimeData;
        _classpath = classpath;
        _tasks = tasks;
    }

    /**
     * @deprecated do not use
     */
    @Deprecated
    public static InstrumentationConfiguration collectMetadata(List<File> inputs, File metadata, ClasspathContainer classpath) {
        // Requests metadata collection only and passes no runtime-data file, so getRuntimeData
        // returns null here.
        return new InstrumentationConfiguration(Collections.unmodifiableList(new ArrayList<File>(inputs)), metadata, null, classpath, EnumSet.of(TASK.COLLECT_METADATA));
    }

    public static InstrumentationConfiguration instrument(List<File> inputs, File metadata, File runtimeData, ClasspathContainer classpath) {
        // Requests class instrumentation only.
        return new InstrumentationConfiguration(Collections.unmodifiableList(new ArrayList<File>(inputs)), metadata, runtimeData, classpath, EnumSet.of(TASK.INSTRUMENT_CLASSES));
    }

    public static InstrumentationConfiguration newConfiguration(List<File> inputs, File metadata, File runtimeData, ClasspathContainer classpath) {
        // Requests every TASK value, both metadata collection and instrumentation.
        return new InstrumentationConfiguration(Collections.unmodifiableList(new ArrayList<File>(inputs)), metadata, runtimeData, classpath, TASK.ALL);
    }

    public ClasspathContainer getClasspath() {
        return _classpath;
    }

    public void setClasspath(ClasspathContainer classpath) {
        _classpath = classpath;
    }

    public List<File> getInputs() {
        return _inputs;
    }

    /**
     * Null when the caller passed no metadata file.
     */
    public @Nullable File getMetadata() {
        return _metadata;
    }

    public void setTestCoverageEnabled(boolean isTestEnabled) { isTestCoverageEnabled = isTestEnabled; }

    public boolean getTestCoverageEnabled() { return isTestCoverageEnabled; }

    public @Nullable File getRuntimeData() {
        return _runtimeData;
    }

    public Set<TASK> getTasks() {
        return _tasks;
    }

    public void setUseRuntimeCoverageHandler(boolean bState) {
        _bUseRuntimeCoverageHandler = bState;
    }

    public boolean isUseRuntimeCoverageHandlerEnabled() {
        return _bUseRuntimeCoverageHandler;
    }
    
    public void setMultisessionCoverage(boolean bEnabled) {
        _bMultisessionCoverageEnabled = bEnabled;
    }
    
    public boolean isMultisessionCoverageEnabled() {
        return _bMultisessionCoverageEnabled;
    }

    public enum TASK {
        COLLECT_METADATA, 
        INSTRUMENT_CLASSES;
        /**
         * Holds every TASK constant, built once when the enum is initialized; newConfiguration
         * passes this same set object rather than a copy.
         */
        public static Set<TASK> ALL = EnumSet.allOf(TASK.class);
    }
}
