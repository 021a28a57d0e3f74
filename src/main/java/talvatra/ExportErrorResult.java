package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Result of a failed export. It shows the already wrapped message in a dialog.
 */
class ExportErrorResult implements OperationResult {
  final ExportOperation operation;
  final String message;

  ExportErrorResult(ExportOperation operation, String message) {
    this.operation = operation;
    this.message = message;
  }

  public void show(@NotNull Shell parent) {
    MessageDialogs.show("Exporting files", message, null, false, parent);
  }
}
