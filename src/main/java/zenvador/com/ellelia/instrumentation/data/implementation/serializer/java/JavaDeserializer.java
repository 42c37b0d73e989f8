/*
 * Reads objects back from a file written with Java object serialization. init must return true
 * before read is called. Each read returns the next object. It returns null when it meets an
 * IEndStreamMarker, and also on an I/O or class-lookup error. finish closes the stream.
 */
package zenvador.com.parasoft.instrumentation.data.implementation.serializer.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import zenvador.com.parasoft.instrumentation.data.api.IEndStreamMarker;
import zenvador.com.parasoft.instrumentation.data.implementation.serializer.IDeserializer;
import zenvador.com.parasoft.instrumentation.util.FileUtil;
import zenvador.com.parasoft.instrumentation.util.Helper;
import zenvador.com.parasoft.instrumentation.util.RuntimeLogger;

public class JavaDeserializer implements IDeserializer {

	private final File _input;

	private ObjectInputStream _inputStream = null;

	public JavaDeserializer( File input ) {
		RuntimeLogger.info( "Create JavaDeserializer for: " + input.getAbsolutePath() );
		this._input = input;
	}

	public void finish() {
		Helper.close( _inputStream );
	}

	public boolean init() {
		// A file that cannot be read returns false without a log entry.
		if (FileUtil.isReadable( _input )==false) {
    		return false;
    	}
		FileInputStream fin = null;
		try {
			fin = new FileInputStream( _input );
			// The ObjectInputStream constructor reads the stream header, so a file that is not
			// serialized data fails here with an IOException.
			_inputStream = new ObjectInputStream( fin );
			return true;
		} catch (FileNotFoundException e) {
			RuntimeLogger.error( e );
			// The file stream is closed here because no ObjectInputStream was built over it to own
			// it.
			Helper.close( fin );
			Helper.close( _inputStream );
		} catch (IOException e) {
			RuntimeLogger.error( e );
			Helper.close( fin );
			Helper.close( _inputStream );
		}
		return false;
	}

	public Serializable read() {
		try {
			Object readObject = _inputStream.readObject();
			// An IEndStreamMarker falls through to the final null, which is the same result an
			// error gives.
			if (readObject instanceof IEndStreamMarker == false)
				return (Serializable) readObject;

		} catch (IOException e) {
			RuntimeLogger.error( e );
		} catch (ClassNotFoundException e) {
			RuntimeLogger.error( e );
		}
		return null;
	}

}
