/*
 * Checked exception whose constructor passes only a message to Exception.
 */
package com.ellelia.jtest.plugin.exception;

public class MultipleArgException extends Exception {

  public MultipleArgException(String msg) {
    super(msg);
  }

}
