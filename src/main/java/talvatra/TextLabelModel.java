/*
 * Passes each label through unchanged and reports the type given at construction.
 */
package talvatra;

/** Shows labels as plain text. */
final class TextLabelModel implements LabelModel {
  private final LabelModelType type;

  TextLabelModel(LabelModelType type) {
    this.type = type;
  }

  public LabelModelType getType() {
    return type;
  }

  public String toText(String label) {
    return label;
  }
}
