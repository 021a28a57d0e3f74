/*
 * Runs an export as an operation: it marks the context busy, collects the selection into the
 * exporter, then exports under a split progress monitor, setting the status text before each step.
 * An I/O failure is logged and returned as an ExportErrorResult with wrapped text; cancellation
 * and success both return null.
 */
package talvatra;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ExportOperation implements Operation {
  private static final Logger log = LoggerFactory.getLogger("sm.action.export");
  private final AbstractExporter exporter;
  private final FileSelection selection;

  public ExportOperation(@NotNull AbstractExporter exporter, @NotNull FileSelection selection) {
    this.exporter = exporter;
    this.selection = selection;
  }

  public OperationResult run(@NotNull ProgressMonitor monitor, @NotNull OperationContext context) {
    try {
      context.setBusy(true);
      monitor.setStatus(ExportMessages.getSearchingMessage());
      exporter.collectFrom(selection);

      monitor.setStatus(ExportMessages.getExportingMessage());
      exporter.export(ProgressMonitors.split(monitor, 1L, 10L, 10L), context);
    }
    catch (IOException e) {
      log.error("", e);
      final String wrapped = new TextWrapper(40, 50, 60).wrap("An I/O-error occurred.\n\nDetails:\n" + e.getMessage());
      return new ExportErrorResult(this, wrapped);
    } catch (CancelledException e) {
      // ignore
    }

    return null;
  }
}
