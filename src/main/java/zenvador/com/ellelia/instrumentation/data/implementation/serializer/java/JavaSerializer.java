/*
 * Writes objects to a file with Java object serialization. init checks that the file is writable
 * and opens the ObjectOutputStream. write appends one object per call, and finish closes the
 * stream.
 */
package zenvador.com.parasoft.instrumentation.data.implementation.serializer.java;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import zenvador.com.parasoft.instrumentation.data.implementation.serializer.ISerializer;
import zenvador.com.parasoft.instrumentation.util.FileUtil;
import zenvador.com.parasoft.instrumentation.util.Helper;
import zenvador.com.parasoft.instrumentation.util.RuntimeLogger;

public class JavaSerializer implements ISerializer {

	private final File _output;

	private ObjectOutputStream _outputStream = null;

	public JavaSerializer( File outputFile ) {
		RuntimeLogger.info( "Create JavaSerializer for: " + outputFile.getAbsolutePath() );
		this._output = outputFile;
	}

	public void finish() {
		Helper.close( _outputStream );
	}

	public boolean init() {
		// Unlike the reader, this failed check is logged before returning false.
		if (FileUtil.isWritable( _output )==false) {
    		RuntimeLogger.error( "File " + _output.getPath() + " has no write permissions!" );
    		return false;
    	}
		try {
			_outputStream = new ObjectOutputStream( new FileOutputStream( _output ) );
			return true;
		} catch (FileNotFoundException e) {
			RuntimeLogger.error( e );
			Helper.close( _outputStream );
		} catch (IOException e) {
			RuntimeLogger.error( e );
			Helper.close( _outputStream );
		}
		return false;
	}

	public void write( Serializable data ) {
		try {
			_outputStream.writeObject( data );
			// reset clears the stream's back-reference table after each object. A later write of a
			// changed object is therefore written in full, not as a reference to the earlier copy,
			// and the table does not grow with every write.
			_outputStream.reset();
		} catch (IOException e) {
			// Failures are only logged, and the caller gets no signal.
			RuntimeLogger.error( e );
		}
	}
}
