/*
 * When the zip overwrite question is confirmed, finishes the export dialog without asking again.
 */
package talvatra;

class OverwriteConfirmListener extends ResultListener {
  final ExportBackupDialog dialog;

  OverwriteConfirmListener(ExportBackupDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  protected void onConfirm() {
    ExportBackupDialog.confirmFinish(dialog);
  }
}
