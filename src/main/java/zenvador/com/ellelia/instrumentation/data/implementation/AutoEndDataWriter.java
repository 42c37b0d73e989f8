package zenvador.com.parasoft.instrumentation.data.implementation;

import java.io.File;

/**
 * A DataWriter that always ends its output with an end stream marker when finished.
 */
public class AutoEndDataWriter extends DataWriter
{

    public AutoEndDataWriter(File target, String writerName, int versionNumber)
    {
        super(target, writerName, versionNumber);
    }

    /**
     * Writes an end stream marker to a file, that forbids any further reading
     * when reached.
     */
    @Override
    public void finish()
    {
        // End stream marker is written to indicate that from now any process
        // should cease reading data (at least from this particular file).
        save(EndStreamMarker.getEndStreamMarkerInstance());

        // The marker has to be saved while the serializer is still open, so it must come before
        // super.finish.
        super.finish();
    }

}
