package com.ellelia.jtest.plugin.exception;

/**
 * Thrown if a jtest console is not possible to find.
 */
public class JtestCliNotFoundException extends Exception {}
