package com.ellelia.xtest.logging.api;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for handler factories that can be reconfigured dynamically.
 */
public abstract class AbstractReconfigurableFactory implements IReconfigurableFactory
{
  /**
   * {@inheritDoc}
   */
  synchronized public void setEnabled( boolean bEnable )
  {
    setEnabled( bEnable, true );
  }

  /**
   * {@inheritDoc} 
   */
  synchronized public void setEnabled( boolean bEnable, boolean bReconfigure )
  {
    //make sure the log directory exists
    getLogDir().mkdirs();
    
    // A null value means never set, so the first call always applies. A repeat call with the same
    // state skips reconfiguring and notifying, though the log directory is still created above.
    if( (_enabled != null) && (_enabled == bEnable) ) {
      return;
    }

    if( bEnable ) {
      if( bReconfigure ) {
        // If reconfiguring fails, the state stays unchanged and listeners are not notified.
        if( !initVerboseMode() ) {
          return;
        }
      }
      _enabled = Boolean.TRUE;
    } else {
      if( bReconfigure ) {
        if( !initNonVerboseMode() ) {
          return;
        }
      }
      _enabled = Boolean.FALSE;
    }
    notifyConfigurationListeners();
  }

  /**
   * {@inheritDoc} 
   */
  public boolean isEnabled()
  {
    // The never-set state counts as disabled.
    return (_enabled != null) ? _enabled : false;
  }

  /**
   * Add a configuration change listener.
   */
  public void addConfigurationListener( IConfigurationListener listener )
  {
    _listeners.add( listener );
  }

  /**
   * Remove a configuration change listener.
   */
  public void removeConfigurationListener( IConfigurationListener listener )
  {
    _listeners.remove( listener );
  }

  /**
   * Returns the directory of the currently configured log file.
   * @return the directory.
   */
  abstract public File getLogDir();

  /**
   * Reconfigures this factory to start verbose logging.
   * @return true if logging was started, false otherwise.
   */
  abstract protected boolean initVerboseMode();
  
  /**
   * Reconfigures this factory to stop verbose logging.
   * @return true if logging was stopped, false otherwise.
   */
  abstract protected boolean initNonVerboseMode();
  
  /**
   * Listeners are called in registration order. The iteration runs over a snapshot of the list, so
   * listeners added or removed meanwhile take effect from the next notification.
   */
  protected void notifyConfigurationListeners()
  {
    Iterator<IConfigurationListener> listeners = _listeners.iterator();
    while( listeners.hasNext() ) {
      listeners.next().configurationChanged();
    }
  }

  private Boolean _enabled = null;

  private final List<IConfigurationListener> _listeners = new CopyOnWriteArrayList<IConfigurationListener>();
  
  protected static final String LOG_FILE_NAME = "xtest.log";
}
