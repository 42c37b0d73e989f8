/*
 * Shared single-instance filter that accepts files whose extension is "class" in any letter case,
 * through FileUtil.isClassFile; the private constructor leaves getInstance as the only way to get
 * it.
 */
package zenvador.com.parasoft.instrumentation.scan;

import java.io.File;

import zenvador.com.parasoft.instrumentation.util.FileUtil;

public final class ClassFileFilter implements IFilter {

	private static final IFilter _INSTANCE = new ClassFileFilter();

	private ClassFileFilter() {
		super();
	}

	public static IFilter getInstance() {
		return _INSTANCE;
	}

	@Override
	public boolean isAccepted(File file) {
		return FileUtil.isClassFile(file);
	}

}
