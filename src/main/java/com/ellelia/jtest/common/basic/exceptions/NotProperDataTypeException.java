/*
 * Checked exception that carries only a message, so callers must declare or catch it.
 */
package com.ellelia.jtest.common.basic.exceptions;

public class NotProperDataTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotProperDataTypeException(String message) {
		super(message);
	}
}
