package zenvador.com.parasoft.instrumentation.util;

/**
 * Set of string constants don't needs to be repeated in the code
 * 
 */
public interface IStringConstants {

	String EMPTY = "";
	String SPACE = " ";
	String COMMA = ",";
	String BRACE_LEFT = "[";
	String BRACE_RIGHT = "]";
	/**
	 * Includes the leading dot. CLASS below has none, because it is compared with getExtension
	 * output.
	 */
	String DOT_CLASS = ".class";
	String CLASS = "class";
	String JAVA = "java";
	String JAR = "jar";
	String WAR = "war";
	String UTF_8 = "UTF-8";
	String SLASH = "/";
	String PACKAGE_SEPARATOR = ".";

	/**
	 * Separators used when building qualified names; "&" is used for inner classes in place of the
	 * Java "$".
	 */
	String UNIQUE_NAMESPACE_SEPARATOR = "%";
	
	String JAVA_INNER_CLASS_SEPARATOR = "$";
	
	String JTEST_INNER_CLASS_SEPARATOR = "&";

}
