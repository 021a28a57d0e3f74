/*
 * Holds the fixed English texts of the Mark Resolved dialog: its title, an OK label that repeats
 * the title, and the labels for resolving with the merged working file, the base file, their file
 * or my file.
 */
package talvatra;

/** Texts of Mark Resolved. */
final class ResolveTexts {
  static String getTitle() {
    return "Mark Resolved";
  }

  /** The OK button's label. */
  static String getOkButtonLabel() {
    return "Mark Resolved";
  }

  static String getChoiceTitle() {
    return "Resolve using";
  }

  static String getMergedText() {
    return "Working file (as merged)";
  }

  static String getBaseText() {
    return "Base file";
  }

  static String getTheirsText() {
    return "Their file";
  }

  static String getMineText() {
    return "My file";
  }

  /**
   * Same wording as getChoiceTitle, with a trailing colon.
   */
  static String getFilesText() {
    return "Resolve using:";
  }
}
