/*
 * Helpers for the instrumentation tests. Callers first compile sources into a directory, then run
 * the instrumentation over the class files, then read the resulting metadata file with
 * readMetadata.
 */
package zenvador.com.parasoft.instrumentation.core.main;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import zenvador.com.parasoft.instrumentation.data.api.IClassData;
import zenvador.com.parasoft.instrumentation.data.api.IDataReader;
import zenvador.com.parasoft.instrumentation.data.util.DataFactoryProvider;

import com.ellelia.jtest.common.basic.constants.ICoverageConsts;

/**
 * Compiles sources for the instrumentation tests, and reads the metadata back.
 */
final class ClassFiles {

    /**
     * Compiles the source (a class of package p) and the further source files into dir.
     */
    static void compile(File dir, String sName, String sSource, String... otherSources) throws IOException {
        // The file name must match the public class name for javac to accept it.
        File source = new File(dir, sName + ".java");
        Files.write(source.toPath(), sSource.getBytes(StandardCharsets.UTF_8));
        List<String> args = new ArrayList<String>();
        // Emits Java 8 class files. The --release option needs a compiler from JDK 9 or later.
        args.add("--release");
        args.add("8");
        args.add("-d");
        args.add(dir.getAbsolutePath());
        args.add(source.getAbsolutePath());
        // Extra sources are passed to javac exactly as given, so callers supply absolute paths.
        // Their classes are written to the same directory.
        for (String sOther : otherSources) {
            args.add(sOther);
        }
        // Null streams make javac use the standard streams. A result of 0 means success, and
        // anything else fails the test here. getSystemJavaCompiler needs a JDK.
        assertTrue(ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[args.size()])) == 0);
    }

    static List<IClassData> readMetadata(File metadata) {
        // The reader is opened for static metadata at the current version; MetadataTest shows that
        // a mismatch in either value yields null.
        IDataReader reader = DataFactoryProvider.createReader(metadata, ICoverageConsts.STATIC_ID, ICoverageConsts.METADATA_VERSION);
        List<IClassData> classes = new ArrayList<IClassData>();
        // read returns null once the records run out, and each record is cast to IClassData.
        for (Object data = reader.read(); data != null; data = reader.read()) {
            classes.add((IClassData) data);
        }
        // Called only after the last record has been read.
        reader.finish();
        return classes;
    }

    private ClassFiles() {
    }
}
