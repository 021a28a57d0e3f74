/*
 * Each method returns a fixed string. The from and to methods return the same path and revision
 * labels.
 */
package talvatra;

/** The labels of the path pair panel. */
final class PathPairTexts {
  static String getRootLabel() { return "Repository:"; }
  static String getSourceSectionLabel() { return "Source"; }
  static String getTargetSectionLabel() { return "Target"; }
  static String getFromPathLabel() { return "Path:"; }
  static String getToPathLabel() { return "Path:"; }
  static String getFromRevisionLabel() { return "Revision:"; }
  static String getToRevisionLabel() { return "Revision:"; }
}
