package zenvador.com.parasoft.instrumentation.util;

/**
 * Static logger of the instrumentation code. Each event goes to the console: errors to the
 * standard error stream, the other levels to the standard output stream.
 */
public final class RuntimeLogger {

    public enum Level {
        DEBUG, INFO, WARN, ERROR
    }

    /**
     * Receives the log events.
     */
    public interface ILogEventConsumer {
        void log(String sMessage, Level level);
    }

    private static final ILogEventConsumer _CONSOLE = new ILogEventConsumer() {
        public void log(String sMessage, Level level) {
            (level == Level.ERROR ? System.err : System.out).println("[" + level + "] " + sMessage); //$NON-NLS-1$ //$NON-NLS-2$
        }
    };

    public static void debug(String sMessage) {
        _CONSOLE.log(sMessage, Level.DEBUG);
    }

    public static void info(String sMessage) {
        _CONSOLE.log(sMessage, Level.INFO);
    }

    public static void warn(String sMessage) {
        _CONSOLE.log(sMessage, Level.WARN);
    }

    public static void error(String sMessage) {
        _CONSOLE.log(sMessage, Level.ERROR);
    }

    public static void error(Throwable throwable) {
        _CONSOLE.log(String.valueOf(throwable), Level.ERROR);
    }

    private RuntimeLogger() {
    }
}
