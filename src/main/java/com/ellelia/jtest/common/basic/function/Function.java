/*
 * Single-method interface that turns an input of type T into a result of type R.
 */
package com.ellelia.jtest.common.basic.function;

public interface Function<T, R> {

	R apply(T input);
}
