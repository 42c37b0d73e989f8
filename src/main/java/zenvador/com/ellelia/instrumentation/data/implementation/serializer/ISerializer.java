/*
 * Write side: init opens output, write stores each object, finish closes.
 */
package zenvador.com.parasoft.instrumentation.data.implementation.serializer;

import java.io.Serializable;

public interface ISerializer {

	void finish();

	boolean init();

	void write( Serializable data );

}
