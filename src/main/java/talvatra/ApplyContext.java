package talvatra;

/** Where a dialog's changes go. */
public interface ApplyContext {
  /** Takes the changes; input that cannot be taken is refused with the reason. */
  void apply() throws ValidationException;
}
