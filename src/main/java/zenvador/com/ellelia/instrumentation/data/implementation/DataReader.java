package zenvador.com.parasoft.instrumentation.data.implementation;

import java.io.File;
import java.io.Serializable;

import zenvador.com.parasoft.instrumentation.data.api.IDataReader;
import zenvador.com.parasoft.instrumentation.data.implementation.serializer.IDeserializer;
import zenvador.com.parasoft.instrumentation.data.implementation.serializer.SerializersFactory;
import zenvador.com.parasoft.instrumentation.util.FileUtil;
import zenvador.com.parasoft.instrumentation.util.RuntimeLogger;

/**
 * Deserializes and produces objects for further usage.
 */
public class DataReader implements IDataReader
{
    /**
     * Nothing is opened here, because the deserializer is created only in init.
     */
    public DataReader(File source, String readerName, int versionNumber)
    {
        _source = source;
        _readerId = readerName;
        _readerVersion = versionNumber;
    }

    /**
     * Finishes this object by delegating to the deserializer's finish method.
     * 
     * @see zenvador.com.parasoft.instrumentation.data.api.IStreamer#
     *      finish()
     */
    @Override
    public void finish()
    {
        /**
         * nothing to be done except delegate to the deserializer
         * responsible for reading data
         */
        _deserializer.finish();
    }

    /**
     * Starts this object by creating a deserializer and calling its init method.
     * 
     * @see zenvador.com.parasoft.instrumentation.data.api.IStreamer#
     *      init()
     */
    @Override
    public boolean init()
    {

        // The checks run in order: null, then existence, then readability. Each failure logs and
        // returns false without creating a deserializer.
        if (_source == null)
        {
            RuntimeLogger.error(
              "Cannot read instrumentation data, given file is null!"); //$NON-NLS-1$
            return false;
        }

        if (!_source.exists())
        {
            RuntimeLogger
              .error("Cannot read instrumentation data, file not exists: " //$NON-NLS-1$
                              + _source.getPath());
            return false;
        }

        if (!FileUtil.isReadable(_source))
        {
            RuntimeLogger
              .error("Cannot read instrumentation data, file cannot be read: " //$NON-NLS-1$
                              + _source.getPath());
            return false;
        }

        // The reader name and version are handed to the deserializer along with the source file.
        _deserializer =
          SerializersFactory.createDeserializer(SerializersFactory.SERIALIZER.getDefault(),
              _source, _readerId, _readerVersion);

        return _deserializer.init();
    }

    /**
     * Reads a data, outputing newly created object.
     * 
     * @return newly created object with data deserialized.
     * 
     * @see zenvador.com.parasoft.instrumentation.data.api.IDataReader#
     *      read()
     */
    @Override
    public Serializable read()
    {
        return this._deserializer.read();
    }

    /**
     * This stays null until init passes its file checks, and read and finish depend on it.
     */
    private IDeserializer _deserializer = null;
    private final File _source;
    private String _readerId;
    private int _readerVersion;
}
