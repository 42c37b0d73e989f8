package zenvador.com.parasoft.instrumentation.util;

import java.io.File;

/**
 * A runtime data file with the id of the session that writes it.
 */
public class RuntimeFile {

    private final File _file;
    private final String _sSessionId;

    public RuntimeFile(File file, String sSessionId) {
        _file = file;
        _sSessionId = sSessionId;
    }
}
