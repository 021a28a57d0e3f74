/*
 * Supplies the texts of the export dialogs and progress messages as static methods. Most return
 * fixed English strings; the two target labels pass through Translations, the progress texts
 * through CommonTexts.toProgressMessage, and a few embed a file name or path.
 */
package talvatra;

import java.io.File;
import java.text.MessageFormat;

public final class ExportMessages {
  public static String getDialogTitle() {
    return "Export Backup";
  }

  public static String getDirectoryChooserLabel() {
    // Both chooser labels return only spaces rather than a caption.
    return "     ";
  }

  public static String getDirectoryChooserTooltip() {
    return "Select the directory to which the files should be exported.";
  }

  public static String getZipChooserLabel() {
    return "     ";
  }

  public static String getExportLabel() {
    return "Export";
  }

  public static String getRelativeToLabel() {
    return "Relative To";
  }

  public static String getAllFilesDescription() {
    return "All files and directories";
  }

  public static String getSelectedFilesDescription(int fileCount) {
    // MessageFormat formats the count with the default locale's grouping, so in an English locale
    // 1234 becomes "1,234 files and necessary directories".
    return MessageFormat.format("{0} files and necessary directories", new Integer(fileCount));
  }

  public static String getInvalidFileNameMessage() {
    return "Enter or choose a valid file name.";
  }

  public static String getAbsolutePathMessage() {
    return "Please enter an absolute path.";
  }

  public static String getDirectoryPathMessage() {
    return "The specified path indicates a directory.";
  }

  public static String getFileAlreadyExistsMessage() {
    return "The specified file already exists!";
  }

  public static String getInvalidDirectoryMessage() {
    return "Enter or choose a valid directory.";
  }

  /**
   * Doubled apostrophes are MessageFormat's escape for one quote, so a file a.zip yields "Do you
   * want to overwrite 'a.zip'?". Only the name is used here; getFileExistsDetail shows the full
   * path.
   */
  public static String getOverwriteQuestion(File file) {
    return MessageFormat.format("Do you want to overwrite ''{0}''?", file.getName());
  }

  public static String getFileExistsDetail(File file) {
    return MessageFormat.format("The file ''{0}'' already exists.", file.getAbsolutePath());
  }

  public static String getOverwriteButton() {
    return "Overwrite";
  }

  public static String getOverwriteAllButton() {
    return "Overwrite All";
  }

  public static String getSkipButton() {
    return "Skip";
  }

  public static String getSkipAllButton() {
    return "Skip All";
  }

  /**
   * Same text as the dialog title, used for the overwrite question window.
   */
  public static String getWindowTitle() {
    return getDialogTitle();
  }

  public static String getIntoZipFileLabel() {
    return Translations.translate("Into zip-file");
  }

  public static String getIntoDirectoryLabel() {
    return Translations.translate("Into directory");
  }


  /**
   * Built by concatenation, so the single quotes are written plainly, giving the same text as
   * getOverwriteQuestion.
   */
  public static String getOverwriteConfirmation(File file) {
    return "Do you want to overwrite '" + file.getName() + "'?";
  }

  /**
   * Embeds the shared Cancel label, so the hint names the button the user sees.
   */
  public static String getExportToOtherFileMessage(File file) {
    return "The file '" + file.getAbsolutePath() + "' already exists. Click " + CommonTexts.getCancel()
        + " to export to a different file.";
  }

  public static String getOverwriteTitle() {
    return "Overwrite";
  }

  public static String getWipeDirectoryLabel() {
    return "Wipe directory before copying";
  }

  public static String getWipeFailedMessage(File directory) {
    return "Directory " + directory.getAbsolutePath() + " could not be wiped.";
  }

  public static String getSearchingMessage() {
    return CommonTexts.toProgressMessage("Searching files to export");
  }

  public static String getExportingMessage() {
    return CommonTexts.toProgressMessage("Exporting");
  }

  public static String getIncludeIgnoredFilesLabel() {
    return "Include ignored files";
  }

  public static String getIncludeIgnoredDirectoriesLabel() {
    return "Include ignored directories";
  }

  public static String getExportTargetTitle() {
    return "Export into other directory or zip-file";
  }

  public static String getTargetHelpText() {
    return "Either provide the path of the zip file or directory to which you want to export.";
  }

  public static String getExportLabelText() {
    return "Export";
  }
}
