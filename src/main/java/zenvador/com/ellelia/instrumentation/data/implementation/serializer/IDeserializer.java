/*
 * Read side: init opens input, read yields objects until null, finish closes.
 */
package zenvador.com.parasoft.instrumentation.data.implementation.serializer;

import java.io.Serializable;

public interface IDeserializer {

	void finish();

	boolean init();

	Serializable read();
}
