/*
 * Reads Kryo-encoded objects from a file laid out the way KryoSerializer writes it. The file
 * starts with the raw KRYO_ID bytes. Then, through a Kryo Input, come a header identifier string,
 * the serialize ID, an int version and a build id, followed by one class-tagged object after
 * another. init checks each header part in that order, logs the cause of any failure and returns
 * false. read then returns objects until an end-stream marker or an error yields null, and finish
 * closes the input.
 */
package zenvador.com.parasoft.instrumentation.data.implementation.serializer.kryo;

import com.ellelia.jtest.common.basic.constants.ICoverageConsts;
import com.ellelia.jtest.common.basic.exceptions.NoParasoftHeaderException;
import com.ellelia.jtest.common.basic.exceptions.NotProperDataTypeException;
import com.ellelia.jtest.common.basic.exceptions.NotSupportedVersionException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import zenvador.com.parasoft.instrumentation.data.api.IEndStreamMarker;
import zenvador.com.parasoft.instrumentation.data.implementation.serializer.IDeserializer;
import zenvador.com.parasoft.instrumentation.util.Helper;
import zenvador.com.parasoft.instrumentation.util.RuntimeLogger;

/**
 * Reader of serialized data<br>
 * implementation bases on Kryo serializer
 */
public class KryoDeserializer implements IDeserializer {

	private final File _inputPath;

	private final Kryo _kryo;

	private Input _input = null;

	/**
	 * This is the expected ID, and the next field is the highest accepted version.
	 * validateCoverageVersion compares both against the file header.
	 */
	private String _serializeID;

	private int _serializeVersion;

	public KryoDeserializer( File input, String sSerializeID, int iSerializeVersion ) {
		// Each instance has its own Kryo engine, and init adds the class registrations to it.
		_kryo = new Kryo();
		RuntimeLogger.info( "Creating kryo engine for: " + input.getAbsolutePath() );
		_inputPath = input;
		_serializeID = sSerializeID;
		_serializeVersion = iSerializeVersion;
	}

	public void finish() {
		// _input stays null when init failed before building the Input.
		if (_input == null) {
			return;
		}
		_input.close();
	}

	public boolean init() {
		FileInputStream fileInputStream = null;
		try {
			// This must use the same registration ids as the writer, because each stored object is
			// tagged with its class id.
			KryoHelper.registerSerializersFor( _kryo );
			fileInputStream = new FileInputStream( _inputPath );
			RuntimeLogger.info( "Creating deserializer for: " + _inputPath.getAbsolutePath() );
			BufferedInputStream bin = new BufferedInputStream( fileInputStream );
			// The KRYO_ID bytes are read from the raw buffered stream before Input wraps it. This
			// matches KryoSerializer, which writes them outside its Output.
			if (isValidKryoVersion( bin ) == false) {
				String sMessageID = "The data file is of an incorrect type or was generated with an older version of Jtest than you have installed. You may need to upgrade Jtest to analyze the coverage data.";
				throw new NoParasoftHeaderException( sMessageID );
			}
			_input = new Input( bin );
			// isBinaryHeader either returns true or throws, so the version check always runs once
			// the header string matches.
			if (isBinaryHeader( _input ))
				validateCoverageVersion( _input );
			return true;
		} catch (FileNotFoundException e) {
			RuntimeLogger.error( e );
		} catch (IOException e) {
			RuntimeLogger.error( e );
		} catch (NotProperDataTypeException e) {
			RuntimeLogger.error( e );
		} catch (NotSupportedVersionException e) {
			RuntimeLogger.error( e );
		} catch (NoParasoftHeaderException e) {
			RuntimeLogger.error( e );
		}
		// Closing the file stream releases the handle that the buffered stream and Input wrap.
		Helper.close( fileInputStream );
		return false;
	}

	private boolean isValidKryoVersion( BufferedInputStream bin ) throws IOException {
		// Reads exactly as many bytes as KRYO_ID encodes to in the platform charset, then compares
		// them as a string.
		int byteSize = ICoverageConsts.KRYO_ID.getBytes().length;
		byte[] bytes = new byte[byteSize];
		bin.read( bytes );
		String s = new String( bytes );
		if (ICoverageConsts.KRYO_ID.equals( s ) == false)
			return false;
		return true;
	}

	private boolean isBinaryHeader( Input oin ) throws NoParasoftHeaderException {
		String psjt = oin.readString();
		if (ICoverageConsts.PARASOFT_ID.equals( psjt ) == false) {
			String sMessageID = "The data file is of an incorrect type or was generated with an older version of Jtest than you have installed. You may need to upgrade Jtest to analyze the coverage data.";
			throw new NoParasoftHeaderException( sMessageID );
		}
		return true;
	}

	private void validateCoverageVersion( Input oin ) throws NotProperDataTypeException, NotSupportedVersionException {
		String serialID = oin.readString();
		if (_serializeID.equals( serialID ) == false) {
			String sMessageID = "The data file is of an incorrect type or was generated with a higher version of Jtest than the version you have installed. You may need to upgrade Jtest to analyze the coverage data.";
			// An ID mismatch throws here, and init reports it by returning false.
			throw new NotProperDataTypeException( sMessageID );
		}
		long serialVersion = oin.readInt();
		// Example: with _serializeVersion 3, a file version of 2 or 3 passes and 4 throws, so
		// older files are accepted.
		if (_serializeVersion < serialVersion) {
			String sMessageID = "The data file is of an incorrect type or was generated with a higher version of Jtest than the version you have installed. You may need to upgrade Jtest to analyze the coverage data.";
			throw new NotSupportedVersionException( sMessageID );
		}
		// The build id must still be read so that the first read call starts at the first object.
		oin.readString(); // Build Id that is written on serialization side
		// currently not used for anything
	}

	public Serializable read() {
		RuntimeLogger.info( "Kryo reading :" );
		try {
			// readClassAndObject first reads the class tag written by writeClassAndObject and then
			// the object.
			Object obj = _kryo.readClassAndObject( _input ); // throws serialization error
			// An IEndStreamMarker ends the data. It is not returned, and the caller gets null.
			if (obj instanceof IEndStreamMarker) {
				RuntimeLogger.info( "Found end stream marker" );
				return null;
			}
			return (Serializable) obj;
		} catch (Throwable ex) {
			RuntimeLogger.error( "Error while deserializing object" );
			RuntimeLogger.error( ex );
		}
		return null;
	}
}
