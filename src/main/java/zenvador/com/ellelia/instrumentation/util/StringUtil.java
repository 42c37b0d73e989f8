package zenvador.com.parasoft.instrumentation.util;

/**
 * Checks strings that are used as directory names.
 */
final class StringUtil {

    /**
     * True for a non-empty name made only of letters, digits, '.', '_' and '-' that is not "."
     * or "..".
     */
    static boolean isDirNameAcceptable(String sName) {
        return sName.length() > 0 && removeUnsafe(sName).equals(sName) && !".".equals(sName) && !"..".equals(sName); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Removes every character other than letters, digits, '.', '_' and '-'.
     */
    static String removeUnsafe(String sName) {
        return sName.replaceAll("[^A-Za-z0-9._-]", ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private StringUtil() {
    }
}
