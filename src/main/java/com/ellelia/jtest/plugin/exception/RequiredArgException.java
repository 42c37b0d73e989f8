/*
 * Checked exception whose only constructor passes a message to Exception.
 */
package com.ellelia.jtest.plugin.exception;

public class RequiredArgException extends Exception {

  public RequiredArgException(String message) {
    super(message);
  }
}
