/*
 * Runs work for an ActionContext either under a busy cursor or in a background thread under a
 * JFace progress dialog. The progress path builds an OperationContext whose busy changes are
 * posted back to the UI thread. It sends SVNKit events to the externals listener and to an
 * optional command listener. It then turns cancelling and failures into the dialog's exceptions,
 * and afterwards shows one outcome: an error, the operation's own result, or the collected
 * messages. The repository overload adapts a RepositoryOperation into an Operation.
 */
package talvatra;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;

/** Runs an operation for a window, showing the busy cursor meanwhile. */
final class OperationRunner {
  void run(@NotNull Runnable operation, @NotNull Shell window) {
    // The work runs on the calling thread and blocks until it returns; only the cursor changes
    // meanwhile.
    BusyIndicator.showWhile(window.getDisplay(), operation);
  }

  /** Runs the operation in a background thread under a progress dialog, then shows its result, the messages it reported, or why it failed. */
  static void run(@NotNull ActionContext context, @NotNull Operation operation, @NotNull String title) {
    final ShellProvider window = context.getWindow();
    final Shell shell = window.getShell();
    final SvnContext svnContext = context.getSvnContext();
    final CommandListener command = context.createCommandListener();
    final UpdateExternalsListener externals = new UpdateExternalsListener(svnContext, System.out::println);
    // One-element arrays let the lambda, which may only capture effectively final locals, hand the
    // result and context back out.
    final OperationResult[] result = {null};
    final OperationContext[] operationContext = {null};
    String failure = null;
    // Busy is set before the dialog and cleared in the finally, so it is reset on success, cancel
    // and failure alike.
    context.setBusy(true);
    try {
      // The first true runs the work in a non-UI thread, the second makes the dialog cancellable.
      new ProgressMonitorDialog(shell).run(true, true, monitor -> {
        monitor.setTaskName(title);
        final ProgressMonitor progress = ProgressMonitors.of(monitor, shell.getDisplay());
        operationContext[0] = new OperationContext(progress, new ActionContext() {
          public ShellProvider getWindow() {
            return window;
          }

          public boolean isBusy() {
            return context.isBusy();
          }

          public void setBusy(boolean busy) {
            // The operation thread calls this, so the change is posted to the UI thread with
            // asyncExec rather than applied here.
            shell.getDisplay().asyncExec(() -> context.setBusy(busy));
          }

          public SvnContext getSvnContext() {
            return context.getSvnContext();
          }

          public SelectedDirectory getSelection() {
            return context.getSelection();
          }

          public void register(@NotNull ContextAction action) {
            context.register(action);
          }
        }, (event, done) -> {
          externals.handleEvent(event, done);
          if (command != null) {
            command.onSvnEvent(event, done);
          }
        });
        try {
          result[0] = operation.run(progress, operationContext[0]);
          externals.finish();
          if (command != null) {
            // Only with a command listener is a new client made to refresh its transactions; it is
            // disposed afterwards.
            final SvnClient client = SvnClient.create(AuthenticationManager.create(), null, null, new ClientOptions());
            command.refreshTransactions(client, svnContext, progress);
            client.dispose();
          }
        }
        catch (CancelledException e) {
          // Rethrown as InterruptedException so the dialog's run throws it, which is caught below
          // and shows nothing.
          throw new InterruptedException();
        }
        catch (SvnOperationException | ConfigException e) {
          // An SVNException cause is unwrapped, so it ends up reported as its full SVN error
          // message.
          throw new InvocationTargetException(e.getCause() instanceof SVNException ? e.getCause() : e);
        }
      });
    }
    catch (InvocationTargetException e) {
      // A cancel raised inside SVNKit arrives as SVNCancelException and is treated like a user
      // cancel, leaving failure null.
      if (!(e.getCause() instanceof SVNCancelException)) {
        failure = e.getCause() instanceof SVNException ? ((SVNException) e.getCause()).getErrorMessage().getFullMessage() : e.getCause().getMessage();
      }
    }
    catch (InterruptedException e) {
      // cancelled: nothing to show
    }
    finally {
      context.setBusy(false);
    }
    // A failure wins over a result, and the reported messages show only when the operation
    // returned null.
    if (failure != null) {
      MessageDialogs.showError(title, String.valueOf(failure), null, true, window);
    }
    else if (result[0] != null) {
      result[0].show(window);
    }
    else if (operationContext[0] != null && !operationContext[0].getResults().isEmpty()) {
      // The messages are joined one per line into an information dialog with no checkbox, since
      // the label passed is null.
      MessageDialogs.showWithCheckbox(title, String.join("\n", operationContext[0].getResults()), null, null, true, window);
    }
  }

  /** Runs the repository operation on the context's working copy; its console lines go to standard output. */
  static void run(@NotNull ActionContext context, @NotNull RepositoryOperation operation, @NotNull OperationTitle title) {
    final SvnContext svnContext = context.getSvnContext();
    run(context, (monitor, operations) -> {
      try {
        // The checked SVNException is wrapped to fit Operation.run and unwrapped again by the
        // catch above.
        return operation.create(svnContext, operations, OperationKind.create(title.text()), System.out::println, monitor);
      }
      catch (SVNException e) {
        throw new SvnOperationException(e);
      }
    }, title.text());
  }
}
