package talvatra;

/** A change of an input field. */
final class FieldEvent {
  final NameField field;

  FieldEvent(NameField field) {
    this.field = field;
  }
}
