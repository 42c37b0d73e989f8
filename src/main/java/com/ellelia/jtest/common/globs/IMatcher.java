package com.ellelia.jtest.common.globs;

/**
 * Tells whether a path is included, excluded or not matched at all.
 */
public interface IMatcher {

  MatchType match(String path);
}
