/*
 * Derives include patterns for the coverage agent from the immediate children of a set of root
 * directories. scanForRootSourcepathElements queues each existing child as a PathElement tied to
 * its root. scanForMavenIncludes hands that queue to CoverageUtil.scanForIncludes with a scanner
 * that turns each element's package path into a pattern. Both methods are static and the private
 * constructor blocks instances.
 */
package com.ellelia.jtest.plugin.maven.inspect;

import com.ellelia.jtest.plugin.CoverageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public class AgentInclExclScanner {

	private AgentInclExclScanner() {

	}

	/**
	 * Scanner using jtest plugin package convention (asterisk after package path).
	 * 
	 * @param aclSourceDirs root directories whose entries are scanned
	 * @return collected include patterns
	 */
	public static Collection<String> scanForMavenIncludes(Set<String> aclSourceDirs, boolean bUsePackageConvention) {
		final CoverageUtil.IScanner scanner = new CoverageUtil.IScanner() {
			public String scan(CoverageUtil.PathElement classElement) {
				String packagePath = classElement.getPackagePath();
				// no package path: element lies directly in the root
				if (packagePath == null) {
					return "*";
				}
				packagePath = CoverageUtil.checkSeparator(packagePath);
				return packagePath + "/*";
			}
		};

		final Queue<CoverageUtil.PathElement> elements = scanForRootSourcepathElements(aclSourceDirs);
		return new ArrayList<String>(CoverageUtil.scanForIncludes(elements, scanner, bUsePackageConvention));
	}

	/**
	 * Null and non-existent roots are skipped, and listFiles returns null for a root that is not a
	 * readable directory, so such roots add nothing. Only direct children are queued; the deeper
	 * walk is left to CoverageUtil.
	 */
	private static Queue<CoverageUtil.PathElement> scanForRootSourcepathElements(Collection<String> dirs) {
		final Queue<CoverageUtil.PathElement> elements = new LinkedList<CoverageUtil.PathElement>();
		for (String dir : dirs) {
			if (dir == null) {
				continue;
			}

			final File sourceDirFile = new File(dir);
			if (!sourceDirFile.exists()) {
				continue;
			}
			File[] files = sourceDirFile.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file != null && file.exists()) {
						elements.offer(new CoverageUtil.PathElement(file, sourceDirFile));
					}
				}
			}
		}
		return elements;
	}

}
