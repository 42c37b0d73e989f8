/*
 * Kryo serializer for EnumSet<BytecodeAttributes>. It writes a variable-length element count, then
 * each element through Kryo's serializer for BytecodeAttributes. read rebuilds the set from that
 * layout.
 */
package zenvador.com.parasoft.instrumentation.data.implementation.serializer.kryo;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import zenvador.com.parasoft.instrumentation.data.api.BytecodeAttributes;

public class EnumSetSerializer extends Serializer<EnumSet<BytecodeAttributes>> {

	private final Serializer<BytecodeAttributes> serializer;

	public EnumSetSerializer( Kryo kryo ) {
		// KryoHelper registers BytecodeAttributes before it constructs this serializer, so this
		// lookup finds that registration.
		serializer = kryo.getSerializer( BytecodeAttributes.class );
	}

	@SuppressWarnings("unchecked")
    @Override
	public EnumSet<BytecodeAttributes> read( Kryo kryo, Input input, Class<EnumSet<BytecodeAttributes>> type ) {
		List<BytecodeAttributes> attributes = new ArrayList<BytecodeAttributes>();
		kryo.reference( attributes );
		int size = input.readInt( true );
		// EnumSet.copyOf rejects an empty plain collection, so a count of zero must build the set
		// with noneOf instead.
		if (size == 0)
			return EnumSet.noneOf( BytecodeAttributes.class );
		BytecodeAttributes elem;
		for (int i = 0; i < size; i++) {
			elem = kryo.readObject( input, BytecodeAttributes.class, serializer );
			attributes.add( elem );
		}
		// Example: a count of 2 followed by two elements gives a two-element EnumSet. Repeated
		// elements in the stream would collapse to one.
		return EnumSet.copyOf( attributes );
	}

	/**
	 * read builds its result itself and does not call this.
	 */
	protected EnumSet<BytecodeAttributes> create( Kryo kryo, Input input, Class<EnumSet<BytecodeAttributes>> type ) {
		return kryo.newInstance( type );
	}

	@Override
	public void write( Kryo kryo, Output output, EnumSet<BytecodeAttributes> object ) {
		int size = object.size();
		// true selects Kryo's variable-length encoding for positive values, so a count below 128
		// takes one byte.
		output.writeInt( size, true );
		if (size == 0)
			return;
		for (BytecodeAttributes elem : object) {
			kryo.writeObject( output, elem, serializer );
		}
	}
}
