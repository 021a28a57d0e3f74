package talvatra;

/** Texts of the dry merge. */
final class DryMergeTexts {
  static String failureTitle() { return "Merge Preview Failed"; }
}
