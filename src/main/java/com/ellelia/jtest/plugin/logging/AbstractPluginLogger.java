/*
 * Adapts the logging API's handler interface to four abstract level methods that a subclass
 * implements. The final log method maps each numeric level to debug, info, warn or error. getName
 * reports the class name of the concrete subclass.
 */
package com.ellelia.jtest.plugin.logging;

import com.ellelia.xtest.logging.api.ILoggerHandler;
import com.ellelia.xtest.logging.api.ParasoftLevel;

public abstract class AbstractPluginLogger implements ILoggerHandler {

  @Override
  public String getName() {

    // getClass() returns the runtime subclass, so each implementation reports its own name.
    return this.getClass().getName();
  }

  /* (non-Javadoc)
   * @see com.ellelia.xtest.logging.api.ILoggerHandler#log(java.lang.String, com.ellelia.xtest.logging.api.ParasoftLevel, java.lang.Object, java.lang.Throwable)
   */
  @Override
  public final void log( String wrapperClassName, ParasoftLevel level, Object message, Throwable throwable ) {

    // numeric ParasoftLevel values; 8 and 256 both go to debug
    switch( level.getLevel() ) {
      // A level outside these five values matches no case, so its message is dropped without any
      // call.
      case 16:
        info( message, throwable );
        break;
      case 32:
        warn( message, throwable );
        break;
      case 64:
        error( message, throwable );
        break;
      case 8:
      case 256:
        debug( message, throwable );
        break;
    }

  }

  public abstract void debug( Object message, Throwable throwable );

  public abstract void info( Object message, Throwable throwable );

  public abstract void warn( Object message, Throwable throwable );

  public abstract void error( Object message, Throwable throwable );
}
