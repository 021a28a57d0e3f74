/*
 * The labels used in the merge preview, each returned by its own static method, so callers share
 * one wording for the title and the resolution choices.
 */
package talvatra;

/** The labels of the merge preview. */
final class MergePreviewTexts {
  static String title() { return "Merge Preview"; }
  static String acceptSourceLabel() { return "Default merge"; }
  static String acceptTargetLabel() { return "Keep target"; }
  static String directSourceLabel() { return "Take source"; }
  static String mergeToLabel() { return "Merge to"; }
  static String keepLabel() { return "keeping"; }
  static String mergeReverseLabel() { return "Merge reversed"; }
  static String separatorLabel() { return "into"; }
}
