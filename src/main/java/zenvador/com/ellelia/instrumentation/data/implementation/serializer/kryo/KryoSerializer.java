/*
 * Writes objects with Kryo to a file, after a header that KryoDeserializer checks. init registers
 * the shared class ids and writes the raw KRYO_ID bytes. It then writes, through a Kryo Output, a
 * header identifier, the serialize ID, the int version and a build id. Each write appends one
 * class-tagged object and flushes, and finish flushes and closes. init must succeed before write
 * or finish is called, because _output is only set there.
 */
package zenvador.com.parasoft.instrumentation.data.implementation.serializer.kryo;

import com.ellelia.jtest.common.basic.constants.ICoverageConsts;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import zenvador.com.parasoft.instrumentation.data.implementation.serializer.ISerializer;
import zenvador.com.parasoft.instrumentation.util.Helper;
import zenvador.com.parasoft.instrumentation.util.RuntimeLogger;

/**
 * Writer of serialized data<br>
 * implementation bases on Kryo serializer
 */
public class KryoSerializer implements ISerializer {

	private final File _outputPath;

	private final Kryo _kryo;

	private Output _output = null;

	private String _serializeID;

	private int _serializeVersion;

	public KryoSerializer( File outputPath, String sSerializeID, int iSerializeVersion ) {
		_kryo = new Kryo();
		RuntimeLogger.info( "Creating kryo engine for: " + outputPath.getAbsolutePath() );
		this._outputPath = outputPath;
		_serializeID = sSerializeID;
		_serializeVersion = iSerializeVersion;
	}

	public void finish() {
		_output.flush();
		Helper.close( _output );
	}

	public boolean init() {
		try {
			KryoHelper.registerSerializersFor( _kryo );
			// FileOutputStream truncates an existing file, so each init starts a new file.
			FileOutputStream outputStream = new FileOutputStream( _outputPath );
			BufferedOutputStream bin = new BufferedOutputStream( outputStream );
			// These bytes are written straight to the buffered stream so that the reader can match
			// them before wrapping its own Input.
			writeKryoId( bin );
			_output = new Output( bin );
			writeCoverageVersion( _output );
			return true;
		} catch (FileNotFoundException e) {
			RuntimeLogger.error( e );
			return false;
		} catch (IOException e) {
			RuntimeLogger.error( e );
			return false;
		}
	}

	private void writeKryoId( BufferedOutputStream bin ) throws IOException {
		bin.write( ICoverageConsts.KRYO_ID.getBytes() );
	}

	private void writeCoverageVersion( Output oin ) {
		// The build id comes from a system property. When the property is unset, "NA" is stored,
		// and the reader reads and discards this string either way.
		String buildId = System.getProperty( ICoverageConsts.AGENT_BUILD_ID_PARAM );

		oin.writeString( ICoverageConsts.PARASOFT_ID );
		oin.writeString( _serializeID );
		oin.writeInt( _serializeVersion );
		if (buildId != null)
			oin.writeString( buildId );
		else
			oin.writeString( "NA" );
	}

	public void write( Serializable data ) {
		try {
			_kryo.writeClassAndObject( _output, data );
			// Flushing after every object pushes it through the buffered stream to the file,
			// instead of leaving it in Kryo's buffer until finish.
			_output.flush();
		} catch (Throwable ex) {
			// Any failure, including an Error, is only logged, and write returns normally.
			RuntimeLogger.error( ex );
		}
	}
}
