package zenvador.com.parasoft.instrumentation.core.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads and writes class files.
 */
public class ManipulationUtil {

    /**
     * The bytes of the file, or null when it cannot be read.
     */
    public static byte[] readBytecode(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeBytecode(File file, byte[] bytecode) throws IOException {
        Files.write(file.toPath(), bytecode);
    }
}
