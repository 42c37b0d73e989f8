package zenvador.com.parasoft.instrumentation.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class InstrumentationUtil {
	
	/**
	 * Names of the methods the compiler generates for enums. Matching is by name only, so any
	 * method named values or valueOf counts.
	 */
	private static final Set<String> _enumInternalMethods = new HashSet<String>(Arrays.asList("values", "valueOf"));

	/**
	 * Returns if method passed as a name is constructor of class is or not
	 * 
	 * @param name - name of the method
	 * @return if method passed as a name is constructor of class is or not
	 */
	public static boolean isConstructor(String name) {
		// A null or blank name is never a constructor.
		if (Helper.isEmptyStringTrimmed(name)) {
			return false;
		}
	
		// Uses a prefix test, so any name beginning with "<init>" counts.
		if (name.startsWith(InstrumentationConstants.INIT)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns if method passed as a name is \"class initialization\" method or not
	 * 
	 * @param name - name of the method
	 * @return if method passed as a name is \"class initialization\" method or not
	 */
	public static boolean isStaticInitializer(String name) {
		// Exact match; null gives false.
		return InstrumentationConstants.CLINIT.equals(name);
	}
	
	public static boolean isEnumInternalMethod(String methodName) {
		return _enumInternalMethods.contains(methodName);
	}
}
