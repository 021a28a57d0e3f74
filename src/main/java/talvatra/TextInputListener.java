/*
 * Receives a TextInputEvent naming the field whose text changed.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public interface TextInputListener {
  void onUpdate(@NotNull TextInputEvent event);
}
