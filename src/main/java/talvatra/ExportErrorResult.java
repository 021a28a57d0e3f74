/*
 * Carries the text of a failed export and shows it in an error dialog titled "Exporting files",
 * parented to the given shell provider.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ExportErrorResult implements OperationResult {
  final ExportOperation operation;
  final String message;

  ExportErrorResult(ExportOperation operation, String message) {
    this.operation = operation;
    this.message = message;
  }

  public void show(@NotNull ShellProvider parent) {
    MessageDialogs.showError("Exporting files", message, null, false, parent);
  }
}
