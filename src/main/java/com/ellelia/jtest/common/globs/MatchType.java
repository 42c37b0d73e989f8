/*
 * Result of matching a path: included, excluded, or not matched at all.
 */
package com.ellelia.jtest.common.globs;

public enum MatchType {
  Include, Exclude, None
}
