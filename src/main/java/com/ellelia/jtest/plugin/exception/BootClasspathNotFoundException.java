/*
 * Checked exception for a boot classpath that cannot be found; its constructors pass a message, a
 * cause or both to Exception.
 */
package com.ellelia.jtest.plugin.exception;

public class BootClasspathNotFoundException extends Exception {

  private static final long serialVersionUID = -6929869633437831666L;

  public BootClasspathNotFoundException( String message ) {

    super( message );
  }

  public BootClasspathNotFoundException( Throwable cause ) {

    super( cause );
  }

  public BootClasspathNotFoundException( String message, Throwable cause) {

    super( message, cause );
  }

}
