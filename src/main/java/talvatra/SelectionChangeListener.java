package talvatra;

import org.jetbrains.annotations.NotNull;

/** Told when a selection changed; listeners implement the form they need. */
public interface SelectionChangeListener {
  default void selectionChanged() {
  }

  default void onChange(@NotNull SelectionChangeEvent event) {
    selectionChanged();
  }
}
