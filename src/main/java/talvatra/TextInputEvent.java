package talvatra;

/** The text of this field changed. */
public record TextInputEvent(LabeledTextField field) {
}
