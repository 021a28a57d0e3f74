package talvatra;

import org.jetbrains.annotations.NotNull;

/** A command run in the background on a working copy; what it completes with is shown afterwards. */
public abstract class BackgroundCommand implements Operation {
  private final CommandContext context;
  private final ShellProvider window;

  protected BackgroundCommand(CommandContext context, ShellProvider window) {
    this.context = context;
    this.window = window;
  }

  protected abstract OperationResult execute(SvnSession session, ProgressMonitor progressAgent, ProgressMonitor progressSink);

  public OperationResult run(@NotNull ProgressMonitor monitor, @NotNull OperationContext operation) {
    return execute(new SvnSession(context.workingCopy()), monitor, monitor);
  }

  /** Runs under a progress dialog over the window. */
  public void start(@NotNull String title) {
    OperationRunner.run(context.actions(), this, title);
  }
}
