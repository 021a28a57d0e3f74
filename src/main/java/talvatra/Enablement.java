/*
 * Wraps controls as Enableable targets and pushes one enabled state, computed from a check box, to
 * every target on each change of the box.
 */
package talvatra;

import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** Keeps controls enabled exactly while a check box or radio button is selected. */
public final class Enablement {
  public static Enableable target(@NotNull Control control) {
    return enabled -> {
      if (!control.isDisposed()) {
        control.setEnabled(enabled);
      }
    };
  }

  public static void enableWhenSelected(@NotNull CheckBox source, @NotNull Enableable... targets) {
    final ChangeListener update = changed -> {
      for (Enableable target : targets) {
        target.setEnabled(source.isSelected() && source.isEnabled());
      }
    };
    source.addListener(update);
    // Applied once now so the targets match the box before its first change.
    update.handleEvent(source);
  }
}
