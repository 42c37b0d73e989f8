/*
 * Collects the directory entries the filter accepts into the caller's list, descending depth-first
 * into subdirectories when asked.
 */
package zenvador.com.parasoft.instrumentation.scan;

import java.io.File;
import java.util.List;

public class Scanner {

	public static void scanFor(File directory, boolean bRecursively, IFilter filter, List<File> collectedFiles) {
		File[] aFiles = directory.listFiles();
		// not a directory or not readable
		if (aFiles == null) {
			return;
		}
		for (File file : aFiles) {
			// The filter also tests each directory, after its contents have been scanned, so an
			// accepted directory lands behind its own matches in the list.
			if (bRecursively && file.isDirectory()) {
				scanFor(file, bRecursively, filter, collectedFiles);
			}
			if (filter.isAccepted(file)) {				
				collectedFiles.add(file);					
			}
		}
	}
}
