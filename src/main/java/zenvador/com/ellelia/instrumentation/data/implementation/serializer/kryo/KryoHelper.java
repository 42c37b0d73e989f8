/*
 * Configures a Kryo engine the same way for KryoSerializer and KryoDeserializer: reference
 * tracking off, registration optional, and fixed numeric ids for the data classes. Both ends
 * therefore encode and decode the same class tags.
 */
package zenvador.com.parasoft.instrumentation.data.implementation.serializer.kryo;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;

import com.esotericsoftware.kryo.Kryo;
import zenvador.com.parasoft.instrumentation.data.api.BytecodeAttributes;
import zenvador.com.parasoft.instrumentation.data.implementation.ClassData;
import zenvador.com.parasoft.instrumentation.data.implementation.EndStreamMarker;
import zenvador.com.parasoft.instrumentation.data.implementation.InstrumentationData;
import zenvador.com.parasoft.instrumentation.data.implementation.MethodData;

class KryoHelper {

	public static void registerSerializersFor( Kryo kryo ) {
		initSerializers( kryo );
	}

	private static void initClassDataSerializer( Kryo kryo ) {

		// With registration optional, a class not listed here is still written, tagged by its name
		// instead of a numeric id.
		kryo.setRegistrationRequired( false );
		// These ids are stored in the files. Changing one makes existing files decode tags to
		// different classes.
		kryo.register( String.class, 20 );
		kryo.register( Integer.class, 30 );
		kryo.register( HashMap.class, 40 );
		kryo.register( HashSet.class, 50 );
		kryo.register( ArrayList.class, 55 );
		kryo.register( BytecodeAttributes.class, 60 );
		// EnumSetSerializer is created after BytecodeAttributes is registered, because its
		// constructor looks up that class's serializer.
		kryo.register( EnumSet.class, new EnumSetSerializer( kryo ), 131 );
		kryo.register( MethodData.class, 65 );
		kryo.register( InstrumentationData.class, 70 );
		kryo.register( ClassData.class, 80 );
        kryo.register( EndStreamMarker.class, 99);

	}

	private static void initSerializers( Kryo kryo ) {
		// With references off, an object reachable twice is written in full each time it appears.
		kryo.setReferences( false );
		initClassDataSerializer( kryo );
	}
}
