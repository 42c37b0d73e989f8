/*
 * Runs short shell scripts through the command-line runner in a temporary folder. It checks that a
 * runner run twice waits for each new process, and that an interrupted wait reports the invalid
 * result while keeping the thread's interrupt.
 */
package com.ellelia.jtest.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JtestCliRunnerTest {

  @Rule
  public TemporaryFolder _temp = new TemporaryFolder();

  /**
   * Saved when the test object is created, so the real standard input can be put back after each
   * test.
   */
  private final InputStream _in = System.in;

  /**
   * The runner pumps the standard input into the process; the test runner's own is kept from it.
   */
  @Before
  public void emptyInput() {
    System.setIn(new ByteArrayInputStream(new byte[0]));
  }

  @After
  public void restoreInput() {
    System.setIn(_in);
  }

  private JtestCliRunner shell(String sScript) {
    return JtestCliRunner.builder().commandLine("sh").arguments(Arrays.asList("-c", sScript)).workingDir(_temp.getRoot()).build();
  }

  @Test
  public void aRunnerRunAgainWaitsForItsNewProcess() throws Exception {
    // The script sleeps, creates the marker and only then exits with 3. The marker is deleted
    // between the runs, so it exists at the end only if the second wait covered a fresh process.
    JtestCliRunner runner = shell("sleep 1; touch marker; exit 3");
    File marker = new File(_temp.getRoot(), "marker");

    assertEquals(3, runner.runAndWaitForFinish().exitCode());
    assertTrue(marker.delete());
    assertEquals(3, runner.runAndWaitForFinish().exitCode());
    assertTrue(marker.exists());
  }

  @Test
  public void anInterruptedRunReportsTheInvalidExitValueAndKeepsTheInterrupt() {
    // The interrupt flag is set before the run, so the wait for the two-second script is cut
    // short.
    Thread.currentThread().interrupt();
    assertTrue(shell("sleep 2").runAndWaitForFinish().missingJtesthome());
    // Thread.interrupted both proves the runner set the flag again and clears it, so later tests
    // on this thread do not start interrupted.
    assertTrue(Thread.interrupted());
  }
}
