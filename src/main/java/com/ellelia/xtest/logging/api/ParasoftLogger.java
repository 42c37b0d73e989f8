package com.ellelia.xtest.logging.api;

/**
 * Logger that hands each record to the handler of the current factory.
 */
public class ParasoftLogger
{
  public static ParasoftLogger getLogger( Class<?> clazz )
  {
    return new ParasoftLogger( clazz.getName() );
  }


  public static synchronized ILoggerHandlerFactory getCurrentFactory()
  {
    return _currentFactory;
  }


  public static synchronized void setCurrentFactory( ILoggerHandlerFactory factory )
  {
    _currentFactory = factory;
  }


  private ParasoftLogger( String sName )
  {
    _sName = sName;
  }


  public void debug( Object message )
  {
    log( ParasoftLevel.DEBUG, message, null );
  }


  public void warn( Object message )
  {
    log( ParasoftLevel.WARN, message, null );
  }


  public void warn( Object message, Throwable throwable )
  {
    log( ParasoftLevel.WARN, message, throwable );
  }


  /**
   * Logs a warning with the stack trace of the place that logs it.
   */
  public void warnTrace( Object message )
  {
    log( ParasoftLevel.WARN, message, new Throwable( String.valueOf( message ) ) );
  }


  public void error( Object message )
  {
    log( ParasoftLevel.ERROR, message, null );
  }


  public void error( Object message, Throwable throwable )
  {
    log( ParasoftLevel.ERROR, message, throwable );
  }


  /**
   * Nothing is logged while the factory's logging is switched off.
   */
  private void log( ParasoftLevel level, Object message, Throwable throwable )
  {
    ILoggerHandler handler = getCurrentFactory().getHandler( _sName );
    if( handler != null ) {
      handler.log( ParasoftLogger.class.getName(), level, message, throwable );
    }
  }


  private final String _sName;

  private static ILoggerHandlerFactory _currentFactory = new BasicHandlerFactory();
}
