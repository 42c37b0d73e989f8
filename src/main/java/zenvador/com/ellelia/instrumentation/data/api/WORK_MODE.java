package zenvador.com.parasoft.instrumentation.data.api;

/**
 * Internal enumeration defining the modes in which stream can work. There are
 * only two modes possible. One can either write data to stream or read data
 * from stream. Note that both modes are mutually exclusive. This means, that
 * stream may be opened in one of them, and for the second one it must be
 * reopened in second mode.
 */
public enum WORK_MODE
{
    /**
     * There is no combined value, so reading back written data needs a stream reopened in READ.
     */
    WRITE, READ
}
