package talvatra;

import org.jetbrains.annotations.NotNull;

/** Told when an input field's text changes. */
interface FieldListener {
  void onChanged(@NotNull FieldEvent event);
}
