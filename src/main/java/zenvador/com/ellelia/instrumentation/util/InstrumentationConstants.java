/*
 * Holds the bytecode names of constructors and class initializers, plus fixed names for the debug
 * directory and the default channel directory that FileUtil uses.
 */
package zenvador.com.parasoft.instrumentation.util;

/**
 * Constants used in instrumentation engine.
 * 
 */
public final class InstrumentationConstants {

	/**
	 * Name of the constructor of object
	 */
	public static final String INIT = "<init>";

	public static final String CLINIT = "<clinit>";

	public static final String STATIC_INITIALIZER = "class initialization";
	
	public static final String EXTRA_DEBUG_DIR_PROPERTY = "_extra_debug_dir_";
	
	/**
	 * When channels are listed, directories whose names end in this are skipped.
	 */
	public static final String EXTRA_DEBUG_DIR_NAME = "__debug__";
	
	public static final String DEFAULT_CHANNEL = "__default__";

	private InstrumentationConstants() {
		super();
	}

}
