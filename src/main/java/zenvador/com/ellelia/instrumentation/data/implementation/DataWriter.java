package zenvador.com.parasoft.instrumentation.data.implementation;

import java.io.File;

import zenvador.com.parasoft.instrumentation.data.api.ISerializableData;
import zenvador.com.parasoft.instrumentation.data.api.IWriter;
import zenvador.com.parasoft.instrumentation.data.implementation.serializer.ISerializer;
import zenvador.com.parasoft.instrumentation.data.implementation.serializer.SerializersFactory;
import zenvador.com.parasoft.instrumentation.util.FileUtil;
import zenvador.com.parasoft.instrumentation.util.RuntimeLogger;

public class DataWriter implements IWriter<ISerializableData>
{
    /**
     * Nothing is opened here, because the serializer is created only in init.
     */
    public DataWriter(File target, String writerName, int versionNumber)
    {
        _target = target;
        _writerId = writerName;
        _writerVersion = versionNumber;
    }

    /**
     * Finishes this object by delegating to the serializer's finish method.
     * 
     * @see zenvador.com.parasoft.instrumentation.data.api.IStreamer#
     *      finish()
     */
    @Override
    public void finish()
    {
        /**
         * nothing to be done except delegate to the serializer
         * responsible for
         * writing data
         */
        _serializer.finish();
    }

    /**
     * Starts this object by creating a serializer and calling its init method.
     * 
     * @see zenvador.com.parasoft.instrumentation.data.api.IStreamer#
     *      init()
     */
    @Override
    public boolean init()
    {

        // A null target or an unwritable one logs an error and returns false before any serializer
        // exists.
        if (_target == null)
        {
            RuntimeLogger
              .error("Cannot write instrumentation data, given file is null!"); //$NON-NLS-1$
            return false;
        }

        if (!FileUtil.isWritable(_target))
        {
            RuntimeLogger
              .error("Cannot read instrumentation data, file cannot be written: " //$NON-NLS-1$
                              + _target.getPath());
            return false;
        }

        // The result of init reports whether the serializer itself started.
        _serializer =
          SerializersFactory.createSerializer(
              SerializersFactory.SERIALIZER.getDefault(), _target, _writerId, _writerVersion);

        return this._serializer.init();
    }

    @Override
    public void save(ISerializableData data)
    {
        this._serializer.write(data);
    }

    /**
     * This stays null until init passes its checks, and save and finish depend on it.
     */
    private ISerializer _serializer = null;
    private final File _target;
    private String _writerId;
    private int _writerVersion;
}
