package talvatra;

/** Texts of the working copy's connection, lock and line ending pages. */
final class PreferencesTexts {
  static String connectionSettingsTitle() { return "Working Copy"; }
  static String hostText() { return "Use commit times for updated files"; }
  static String portText() { return "Use auto-properties from the Subversion config file"; }
  static String enabledText() { return "Keep merge input files"; }
  static String watchSettingsTitle() { return "Locks"; }
  static String watchedUrlsLabel() { return "Needs lock for added files:"; }
  static String modeLabel() { return "Keep locks on commit:"; }
  static String disabledOptionText() { return "No"; }
  static String enabledOptionText() { return "Yes"; }
  static String refreshIntervalText() { return "Scan for locks every"; }
  static String minutesText() { return "minutes"; }
  static String lineEndingsTitle() { return "Native Line Endings"; }
  static String lineEndingsDescription() { return "The line ending that files with svn:eol-style 'native' get."; }
  static String lineEndingsNote() { return "Other Subversion clients use the platform's line ending."; }
  static String lineEndingsLabel() { return "Line ending:"; }
}
