/*
 * Predicate over files that Scanner uses to decide which paths to collect.
 */
package zenvador.com.parasoft.instrumentation.scan;

import java.io.File;

public interface IFilter {

	boolean isAccepted(File file);
}
