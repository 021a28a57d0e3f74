/*
 * Builds the overwrite warning for one existing target file. The question names the file and the
 * details show its full path, and the dialog is parented to the exporter's shell provider;
 * DirectoryExporter reads the pressed button's code through getChoice.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

class OverwriteQuestion extends DeferredDialog {
  final File file;
  final DirectoryExporter exporter;

  OverwriteQuestion(DirectoryExporter exporter, File file) {
    this.exporter = exporter;
    this.file = file;
  }

  @NotNull
  @Override
  protected AbstractDialog createDialog() {
    return new OverwriteChoicePanel(this, AbstractMessageDialog.WARNING, ExportMessages.getWindowTitle(),
      ExportMessages.getOverwriteQuestion(file), ExportMessages.getFileExistsDetail(file), exporter.parent);
  }
}
