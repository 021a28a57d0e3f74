package talvatra;

/** Texts as labels of controls. */
final class LabelTexts {
  static String toLabel(String text) { return text + ":"; }
}
