/*
 * Supplies the fixed English labels and headers of the commit settings page, one static method per
 * text, with no lookup or formatting.
 */
package talvatra;

/** Texts of the commit settings page. */
final class CommitTexts {
  static String showDirectoryConfigurationPageLabel() { return "Show the directory configuration page"; }
  static String selectionHeader() { return "Selection"; }
  /**
   * Speaks of change sets, while CommonTexts words the same option with changelists.
   */
  static String skipChangeSetEntriesLabel() { return "Skip entries of change sets"; }
  static String detectMovesLabel() { return "Detect moves"; }
  static String fileHandlingHeader() { return "File handling"; }
  static String addUnversionedFilesLabel() { return "Add unversioned files"; }
  static String removeMissingFilesLabel() { return "Remove missing files"; }
  static String removeRemovedParentDirectoriesLabel() { return "Remove parent directories of removed files"; }
  static String removeEmptyParentDirectoriesLabel() { return "Only when they become empty"; }
  static String remindToEnterCommitMessageLabel() { return "Remind to enter a commit message"; }
  static String trimWhitespacesLabel() { return "Trim whitespace from the commit message"; }
  /**
   * This text and the suffix below read as one phrase with a count between them, as in "Remember
   * the last 20 commit messages".
   */
  static String maxCommitMessagesLabel() { return "Remember the last"; }
  static String maxCommitMessagesSuffixLabel() { return "commit messages"; }
  static String warnForCaseChangedFilesLabel() { return "Warn for files whose name changed only in case"; }
  /**
   * The heading for the four choices that follow. They run from least to most strict: ignore,
   * warn, ask, and refuse to commit.
   */
  static String missedCheckLabel() { return "Modified files not selected:"; }
  static String missedCheckOffLabel() { return "Ignore"; }
  static String missedCheckWarnLabel() { return "Warn"; }
  static String missedCheckAskLabel() { return "Ask"; }
  static String missedCheckBlockLabel() { return "Do not commit"; }
}
