/*
 * Prints user messages to standard output, each prefixed with a bracketed tool tag and, in the
 * two-argument form, a location followed by " : ".
 */
package zenvador.com.parasoft.instrumentation.util;

import java.io.PrintStream;

/**
 * Class designated for printing out messages to user.
 * 
 */
public class Output {

	private static final String _JTEST = "Jtest";
	private static final String _SPACE = " ";
	
	/**
	 * Captured once at class initialization, so a later System.setOut does not redirect these
	 * messages.
	 */
	private static final PrintStream _OUT = System.out;
	
	public static void message(String where, String what) {
		print (decorate(_JTEST) + _SPACE + where + " : " + what);
	}
	
	public static void message(String what) {
		print (decorate(_JTEST) + _SPACE + what);
	}
	
	private static String decorate(String what) {
		return "[" + what + "]"; //$NON-NLS-1$
	}
	
	private static void print(String what) {
		_OUT.println(what);
	}

	
}
