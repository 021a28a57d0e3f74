/*
 * Supplies the fixed English texts of the settings pages through static methods, one per title,
 * label, choice or description. Callers ask for a text by method instead of repeating the literal.
 * Most methods return a constant, and the last two build their text from an argument.
 */
package talvatra;

/** Texts of the settings pages. */
final class SettingsTexts {
  static String commitPageTitle() { return "Commit"; }
  static String ignoreBinaryMimeTypeLabel() { return "Compare files even if their MIME type is binary"; }
  static String binaryPatternsTitle() { return "Binary Files"; }
  static String binaryPatternsDescription() { return "Files matching these patterns are treated as binary when they are added."; }
  static String binaryPatternsDisabled() { return "Detect binary files by their content"; }
  static String binaryPatternsEnabled() { return "Treat files matching these patterns as binary:"; }
  static String conflictExtensionsTitle() { return "Conflict Extensions"; }
  static String conflictExtensionsDescription() { return "Conflict files get these extensions instead of .mine and .rNNN."; }
  static String conflictExtensionsDisabled() { return "Use the default extensions"; }
  static String conflictExtensionsEnabled() { return "Use these extensions:"; }
  static String globalIgnoreTitle() { return "Global Ignores"; }
  static String globalIgnoreNone() { return "Ignore nothing"; }
  static String globalIgnoreDefault() { return "Use the Subversion default ignores"; }
  static String globalIgnoreCustom() { return "Ignore files matching these patterns:"; }
  static String keywordsTitle() { return "Keywords"; }
  static String keywordsDescription() { return "Keywords that are substituted in newly added files:"; }
  static String eolTitle() { return "Line Endings"; }
  static String eolDescription() { return "The line ending style newly added text files get."; }
  static String eolStyleLabel() { return "Line ending style:"; }
  static String eolInconsistentActionLabel() { return "Inconsistent line endings:"; }
  static String encodingTitle() { return "Encoding"; }
  static String fileTableTitle() { return "Working Copy Files"; }
  /**
   * The depth's label is lowercased and prefixed, so a label "Some Depth" gives "Files: some
   * depth".
   */
  static String tableTitle(Depth mode) { return "Files: " + mode.getLabel().toLowerCase(); }
  /**
   * The key is inserted unchanged, so "ignored" gives "Show ignored files"; the caller decides its
   * case.
   */
  static String fileTableOption(String key) { return "Show " + key + " files"; }
}
