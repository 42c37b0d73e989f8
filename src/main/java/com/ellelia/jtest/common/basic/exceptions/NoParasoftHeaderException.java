/*
 * Checked exception that carries only a message, so callers must declare or catch it.
 */
package com.ellelia.jtest.common.basic.exceptions;

public class NoParasoftHeaderException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoParasoftHeaderException(String message) {
		super(message);
	}
}
