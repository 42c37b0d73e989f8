/*
 * Instruments compiled class files in place. Configured inputs are expanded into a flat list of
 * class files, and each file's bytecode is read, passed to an instrumentator chosen by scope
 * (production code or tests), and written back over the same file when a result comes back. The
 * instrumentator must be initialized before any class and finished after the loop; a failed
 * initialization ends the run with -1 before any file is touched.
 */
package zenvador.com.parasoft.instrumentation;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenvador.com.parasoft.instrumentation.core.api.IInstrumentator;
import zenvador.com.parasoft.instrumentation.core.api.InterfaceTransformationException;
import zenvador.com.parasoft.instrumentation.core.internal.api.InstrumentationConfiguration;
import zenvador.com.parasoft.instrumentation.core.io.ManipulationUtil;
import zenvador.com.parasoft.instrumentation.core.main.CoreInstrumentator;
import zenvador.com.parasoft.instrumentation.core.main.TestInstrumentator;
import zenvador.com.parasoft.instrumentation.scan.ClassFileFilter;
import zenvador.com.parasoft.instrumentation.scan.Scanner;
import zenvador.com.parasoft.instrumentation.util.FileUtil;
import zenvador.com.parasoft.instrumentation.util.Helper;
import zenvador.com.parasoft.instrumentation.util.RuntimeLogger;
import org.objectweb.asm.ClassReader;

public class ClassInstrumentator {

    private final InstrumentationConfiguration _configuration;

    /**
     * Selects what getInstrumentator builds; the one-argument constructor uses Scope.Code.
     */
    private final Scope _scope;

    public ClassInstrumentator(InstrumentationConfiguration configuration) {
        this(configuration, Scope.Code);
    }

    public ClassInstrumentator(InstrumentationConfiguration configuration, Scope scope) {
        _configuration = configuration;
        _scope = scope;
    }

    /**
     * Returns how many files got past reading, including those that then failed, so errors are not
     * subtracted. Example: 5 inputs, one unreadable and one throwing, give processed 4 and errors
     * 2.
     */
    public int doWork() {
        IInstrumentator instrumentator = getInstrumentator();
        if (!instrumentator.init()) {
            RuntimeLogger.error("Could not initialize instrumentator"); //$NON-NLS-1$
            return -1;
        }

        int processed = 0, errors = 0;
        List<File> inputs = constructInputs(_configuration.getInputs());
        RuntimeLogger.info(MessageFormat.format("Found files to instrument: {0}", inputs.size())); //$NON-NLS-1$
        for (File file :inputs) {
            byte[] bytes = ManipulationUtil.readBytecode(file);
            // An unreadable file counts as an error but not as processed.
            if (bytes == null) {
                errors++;
                RuntimeLogger.error(MessageFormat.format("Cannot read file: {0}", file.toString())); //$NON-NLS-1$
                continue;
            }

            try {
                // The signature is the hash of the class's internal name, so files declaring the
                // same class name get the same value.
                byte[] processedClass = instrumentator.processClass(bytes, hashCode(bytes));
                // A null result leaves the file on disk unchanged.
                if (processedClass != null) {
                    ManipulationUtil.writeBytecode(file, processedClass);
                }
            } catch (InterfaceTransformationException e) {
                // cannot instrument interface
            } catch (Throwable t) {
                RuntimeLogger.error(MessageFormat.format("Error instrumenting class {0}, reason :{1}{2}", //$NON-NLS-1$
                        file.getName(), Helper.LINE_SEPARATOR, t.getMessage()));
                t.printStackTrace();
                errors++;
            }
            // Reached alike after success, a null result, a silently skipped interface or a logged
            // failure.
            processed++;
        }

        RuntimeLogger.info(MessageFormat.format("Processed class files: {0}, skipped due to errors: {1}", processed, errors)); //$NON-NLS-1$
        instrumentator.finish();

        return processed;
    }

    /**
     * Class files are kept as given, and directories are scanned with the same result list handed
     * to the scanner; other entries are dropped. Input order is followed and duplicates are not
     * removed.
     */
    static List<File> constructInputs(List<File> inputs) {
        List<File> safeInputs = Collections.unmodifiableList(new ArrayList<>(inputs));
        List<File> constructedInputs = new ArrayList<>(inputs.size());
        for (File file : safeInputs) {
            if (FileUtil.isClassFile(file)) {
                constructedInputs.add(file);
            }
            if (file.isDirectory()) {
                Scanner.scanFor(file, true,ClassFileFilter.getInstance(), constructedInputs);
            }
        }
        return constructedInputs;
    }

    /**
     * Reads the internal class name, such as "a/b/C", and returns its String hash; malformed bytes
     * make ClassReader throw, which doWork counts as an error.
     */
    int hashCode(byte[] clazz) {
        return new ClassReader(clazz).getClassName().hashCode();
    }

    IInstrumentator getInstrumentator() {
        // Each call builds a new instrumentator; the default branch is reachable only if Scope
        // gains an unhandled value.
        switch (_scope) {
        case Code:
            return CoreInstrumentator.newInstance(_configuration);
        case Test:
            return TestInstrumentator.newInstance(_configuration);
        default:
            throw new IllegalStateException("Unknown scope: " + _scope);
        }
    }

    public enum Scope {
        Test,
        Code;
    }

    private static final String _INSTRUMENTATOR_NAME = "Instrumentator"; //$NON-NLS-1$
}
