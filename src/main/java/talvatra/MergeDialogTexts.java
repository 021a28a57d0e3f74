package talvatra;

/** Labels of the merge dialog that others refer to. */
final class MergeDialogTexts {
  static String previewOptionLabel() { return "Preview"; }
}
