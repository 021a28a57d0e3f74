/*
 * Returns the same six words as KeywordSubstitution's NAMES, in the same order.
 */
package talvatra;

/** Labels of the keyword check boxes. */
final class KeywordTexts {
  static String idLabel() { return "Id"; }
  static String dateLabel() { return "Date"; }
  static String revisionLabel() { return "Revision"; }
  static String authorLabel() { return "Author"; }
  static String urlLabel() { return "URL"; }
  static String headLabel() { return "Header"; }
}
