package com.ellelia.jtest.common.globs;

/**
 * Ant-style path matching ("**", "*", "?"), as Spring implements it.
 */
public class AntPathMatcher extends org.springframework.util.AntPathMatcher {

  public AntPathMatcher() {
    super();
  }

  public AntPathMatcher(String separator) {
    super(separator);
  }
}
