/*
 * Holds two values in final fields that the constructor sets once; either may be null.
 */
package com.ellelia.jtest.common;

/**
 * Two values kept together.
 */
public class Pair<A, B> {

  private final A _first;
  private final B _second;

  public Pair(A first, B second) {
    _first = first;
    _second = second;
  }

  public A getFirst() {
    return _first;
  }

  public B getSecond() {
    return _second;
  }
}
