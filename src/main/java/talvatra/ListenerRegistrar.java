package talvatra;

import org.jetbrains.annotations.NotNull;

/** Binds a dialog's input fields to a listener that validates them and hears their changes. */
public final class ListenerRegistrar {
  private final ValidationBinder binder;

  ListenerRegistrar(@NotNull ValidationBinder binder) {
    this.binder = binder;
  }

  public <L extends Validator & ChangeListener> void register(@NotNull ValidatedControl field, @NotNull L listener) {
    binder.bind(field, listener);
    if (field instanceof CheckBox) {
      ((CheckBox) field).addListener(listener);
    }
  }
}
