/*
 * Runs an external command as a child process, blocks until it ends, and reports the exit code and
 * any exception as an ExecutionInfo. A Builder collects the command, arguments and working
 * directory, and hands the runner an unmodifiable copy of the arguments. Each run creates a
 * watchdog with no timeout and wires the executor to this process's standard streams. It also
 * registers a shutdown-hook destroyer, so the child is destroyed when the JVM shuts down. Failures
 * while starting or waiting become a result rather than an exception.
 */
package com.ellelia.jtest.plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.concurrent.Immutable;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecuteResultHandler;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.ExecuteStreamHandler;
import org.apache.commons.exec.ExecuteWatchdog;
import org.apache.commons.exec.Executor;
import org.apache.commons.exec.ProcessDestroyer;
import org.apache.commons.exec.PumpStreamHandler;
import org.apache.commons.exec.ShutdownHookProcessDestroyer;

@Immutable
public class JtestCliRunner {

  private final List<String> _arguments;
  private final Executor _executor;
  private final DefaultExecuteResultHandler _resultHandler;
  private final String _sCommandLine;
  private final File _workingDir;

  /**
   * Uses a fresh result handler and DefaultExecutor, so only the three values from the Builder are
   * needed.
   */
  JtestCliRunner(File workingDir, String sCommandLine, List<String> arguments) {
    this(workingDir, sCommandLine, arguments, new DefaultExecuteResultHandler(), new DefaultExecutor());
  }

  /**
   * Lets a caller supply the result handler and executor, for example to substitute them.
   */
  JtestCliRunner(File workingDir, String sCommandLine, List<String> arguments, DefaultExecuteResultHandler resultHandler, Executor executor) {
    _workingDir = workingDir;
    _sCommandLine = sCommandLine;
    _arguments = arguments;
    _resultHandler = resultHandler;
    _executor = executor;
  }

  public static Builder builder() {
    return new Builder();
  }

  public ExecutionInfo runAndWaitForFinish() {
    CommandLine commandLine = prepareCommandLine();

    // The infinite timeout means the watchdog never ends the process on time and is used only so
    // the process can be destroyed explicitly.
    ExecuteWatchdog watchdog = new ExecuteWatchdog(ExecuteWatchdog.INFINITE_TIMEOUT);
    prepareExecutor(watchdog);
    return runAndWait(commandLine, watchdog);
  }

  /**
   * Executing with a result handler starts the process asynchronously, and waitFor then blocks
   * until the handler holds an exit value or exception.
   */
  ExecutionInfo runAndWait(CommandLine commandLine, ExecuteWatchdog watchdog) {
    // A handler holds the result of one run, so a runner that is run again waits on a new one.
    final DefaultExecuteResultHandler resultHandler = _resultHandler.hasResult() ? new DefaultExecuteResultHandler() : _resultHandler;
    try {
      _executor.execute(commandLine, resultHandler);
      resultHandler.waitFor();
    }
    catch (Throwable e) {
      // A failure while starting or waiting still produces an ExecutionInfo instead of an
      // exception; with no result from the process it carries the invalid exit value.
      if (watchdog.isWatching()) {
        // Destroys the child if it is still running when starting or waiting failed, for example
        // on interruption.
        watchdog.destroyProcess();
      }
      if (e instanceof InterruptedException) {
        // Restores the interrupt flag that was cleared when InterruptedException was thrown, so
        // callers can still see it.
        Thread.currentThread().interrupt();
      }
      if (!resultHandler.hasResult()) {
        return new ExecutionInfo(Executor.INVALID_EXITVALUE, new ExecuteException(e.toString(), Executor.INVALID_EXITVALUE, e));
      }
      return new ExecutionInfo(resultHandler.getExitValue(), resultHandler.getException());
    }

    // Destroys the process only if the watchdog still reports it as being watched after the
    // handler has a result.
    if (watchdog.isWatching()) {
      watchdog.destroyProcess();
    }
    return new ExecutionInfo(resultHandler.getExitValue(), resultHandler.getException());
  }

  private CommandLine prepareCommandLine() {
    CommandLine commandLine = new CommandLine(_sCommandLine);
    // Passing false turns off quote handling, so each argument is passed as given.
    commandLine.addArguments(_arguments.toArray(new String[_arguments.size()]), false);
    return commandLine;
  }

  private void prepareExecutor(ExecuteWatchdog watchdog) {
    // The child's output and error go to this process's System.out and System.err, and System.in
    // is pumped to the child.
    ExecuteStreamHandler streamHandler = new PumpStreamHandler(System.out, System.err, System.in);
    ProcessDestroyer processDestroyer = new ShutdownHookProcessDestroyer();

    _executor.setStreamHandler(streamHandler);
    _executor.setWatchdog(watchdog);
    _executor.setWorkingDirectory(_workingDir);
    _executor.setProcessDestroyer(processDestroyer);
  }

  @Immutable
  public static class ExecutionInfo {

    private final ExecuteException _exception;
    private final int _exitCode;

    ExecutionInfo(int exitCode, ExecuteException exception) {
      _exitCode = exitCode;
      _exception = exception;
    }

    public int exitCode() {
      return _exitCode;
    }

    public ExecuteException getException() {
      return _exception;
    }

    public boolean missingJtesthome() {
      // exit code reported when the Jtest home is missing
      return _exitCode == Executor.INVALID_EXITVALUE;
    }
  }

  public static class Builder {

    private List<String> _arguments = new ArrayList<String>();
    private String _sCommandLine;
    private File _workingDir;

    public Builder arguments(List<String> arguments) {
      // Appends to earlier arguments, so repeated calls accumulate them in order.
      _arguments.addAll(arguments);
      return this;
    }

    public JtestCliRunner build() {
      // Copying the list means later Builder calls do not change a runner that has already been
      // built.
      return new JtestCliRunner(_workingDir, _sCommandLine, Collections.unmodifiableList(new ArrayList<String>(_arguments)));
    }

    public Builder commandLine(String sCommandLine) {
      _sCommandLine = sCommandLine;
      return this;
    }

    public Builder workingDir(File workingDir) {
      _workingDir = workingDir;
      return this;
    }

    public Builder workingDir(String workingDir) {
      _workingDir = new File(workingDir);
      return this;
    }
  }
}
