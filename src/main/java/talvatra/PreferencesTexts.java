/*
 * Every method returns a literal English string and reads no state, so each text is the same on
 * every call. The No and Yes texts are kept apart from the labels they are shown with.
 */
package talvatra;

/** Texts of the working copy's connection, lock and line ending pages. */
final class PreferencesTexts {
  static String workingCopyTitle() { return "Working Copy"; }
  static String useCommitTimesText() { return "Use commit times for updated files"; }
  static String useAutoPropsText() { return "Use auto-properties from the Subversion config file"; }
  static String keepMergeInputFilesText() { return "Keep merge input files"; }
  static String locksTitle() { return "Locks"; }
  static String needsLockLabel() { return "Needs lock for added files:"; }
  static String keepLocksLabel() { return "Keep locks on commit:"; }
  static String disabledOptionText() { return "No"; }
  static String enabledOptionText() { return "Yes"; }
  static String scanLocksText() { return "Scan for locks every"; }
  static String minutesText() { return "minutes"; }
  static String lineEndingsTitle() { return "Native Line Endings"; }
  static String lineEndingsDescription() { return "The line ending that files with svn:eol-style 'native' get."; }
  static String lineEndingsNote() { return "Other Subversion clients use the platform's line ending."; }
  static String lineEndingsLabel() { return "Line ending:"; }
}
