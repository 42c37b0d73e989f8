/*
 * Returns a Java-serialization or Kryo reader or writer for a file, chosen by the SERIALIZER
 * constant. Only the Kryo variants use the serialize ID and version. They write these into the
 * file header and check them against it.
 */
package zenvador.com.parasoft.instrumentation.data.implementation.serializer;

import java.io.File;

import zenvador.com.parasoft.instrumentation.data.implementation.serializer.java.JavaDeserializer;
import zenvador.com.parasoft.instrumentation.data.implementation.serializer.java.JavaSerializer;
import zenvador.com.parasoft.instrumentation.data.implementation.serializer.kryo.KryoDeserializer;
import zenvador.com.parasoft.instrumentation.data.implementation.serializer.kryo.KryoSerializer;

public class SerializersFactory {

	public static IDeserializer createDeserializer( SERIALIZER type, File file, String sSerializeID, int iSerializeVersion ) {
		switch (type) {
		case JAVA:
			return new JavaDeserializer( file );
		case KRYO:
			return new KryoDeserializer( file, sSerializeID, iSerializeVersion);
		// Neither declared constant reaches this branch. A null type throws NullPointerException
		// at the switch instead.
		default:
			throw new IllegalArgumentException( "Unknown type: " + type );
		}
	};

	public static ISerializer createSerializer( SERIALIZER type, File file, String sSerializeID, int iSerializeVersion ) {
		switch (type) {
		case JAVA:
			return new JavaSerializer( file );
		case KRYO:
			return new KryoSerializer( file, sSerializeID, iSerializeVersion);
		default:
			throw new IllegalArgumentException( "Unknown type: " + type );
		}
	}

	public enum SERIALIZER {
		KRYO, JAVA;
		/**
		 * KRYO is the default, so callers of getDefault get files with an ID and version header.
		 */
		public static SERIALIZER getDefault() {
			return KRYO;
		}
	};
}
