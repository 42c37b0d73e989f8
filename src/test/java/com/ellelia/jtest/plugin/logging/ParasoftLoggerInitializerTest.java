/*
 * Checks that once init has been called with a Maven logger, records written through the shared
 * logger reach the Maven log. Each record arrives at its own level, and an error carries its
 * cause.
 */
package com.ellelia.jtest.plugin.logging;

import static org.junit.Assert.assertEquals;

import com.ellelia.jtest.plugin.maven.LogWrapper;
import com.ellelia.jtest.plugin.maven.MavenLogger;
import com.ellelia.xtest.logging.api.ILoggerHandlerFactory;
import com.ellelia.xtest.logging.api.ParasoftLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.maven.plugin.logging.SystemStreamLog;
import org.junit.After;
import org.junit.Test;

/**
 * What the shared code logs through ParasoftLogger reaches the Maven log once a goal has started
 * its logging.
 */
public class ParasoftLoggerInitializerTest {

  /**
   * init replaces the process-wide handler factory, so the factory in place before the test is
   * kept here and set back after it.
   */
  private final ILoggerHandlerFactory _previous = ParasoftLogger.getCurrentFactory();

  @After
  public void restore() {
    ParasoftLogger.setCurrentFactory(_previous);
  }

  /**
   * Removes the prefix that LogWrapper adds, so the recorded lines hold only the level and the
   * message.
   */
  private static String strip(CharSequence content) {
    return content.toString().replace(LogWrapper.JTEST_LOG_PREFIX, "");
  }

  @Test
  public void recordsReachTheMavenLogAtTheirLevel() {
    final List<String> lines = new ArrayList<String>();
    // Only debug, warn and error with a throwable are overridden. The lines list collects each
    // call so the assertion can check both level and order.
    ParasoftLoggerInitializer.init(new MavenLogger(new LogWrapper(new SystemStreamLog() {
      @Override
      public void debug(CharSequence content) {
        lines.add("debug " + strip(content));
      }

      @Override
      public void warn(CharSequence content) {
        lines.add("warn " + strip(content));
      }

      @Override
      public void error(CharSequence content, Throwable error) {
        // Records the cause's message too, so the assertion proves the throwable was passed
        // through and not only the text.
        lines.add("error " + strip(content) + " " + error.getMessage());
      }
    })));

    ParasoftLogger logger = ParasoftLogger.getLogger(ParasoftLoggerInitializerTest.class);
    logger.debug("d");
    logger.warn("w");
    logger.error("e", new IllegalStateException("cause"));

    // One line for each call, in the order of the calls, each at its own level: "e" is followed by
    // the cause's message "cause".
    assertEquals(Arrays.asList("debug d", "warn w", "error e cause"), lines);
  }
}
