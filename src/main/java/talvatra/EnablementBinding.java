/*
 * Binds targets, given as Boolean consumers, to a check box: one update hands the box's selection
 * to each target, and it runs now and on each change of the box; the other helpers adapt fields
 * and controls into such targets.
 */
package talvatra;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/** Enables controls while a check box is selected. */
final class EnablementBinding {
  @SafeVarargs
  static void enableWhenSelected(@NotNull CheckBox checkBox, Consumer<Boolean>... targets) {
    final Runnable update = () -> {
      for (Consumer<Boolean> target : targets) {
        target.accept(checkBox.isSelected());
      }
    };
    checkBox.addListener(source -> update.run());
    update.run();
  }

  static Consumer<Boolean> forFileField(@NotNull FileField field) {
    return field::setEnabled;
  }

  static Consumer<Boolean> forControl(@NotNull ValidatedControl control) {
    return control instanceof TextInput input ? input::setEnabled : control.getControl()::setEnabled;
  }

  static void bind(@NotNull CheckBox checkBox, EnablementTarget[] targets) {
    enableWhenSelected(checkBox, targets);
  }

  /** The target, or its opposite when inverted. */
  static EnablementTarget target(@NotNull EnablementTarget target, boolean inverted) {
    // With inverted set, the value is flipped: a selected box (true) gives the target false.
    return enabled -> target.accept(enabled != inverted);
  }

  static EnablementTarget fieldTarget(@NotNull RevisionField field) {
    return field::setEnabled;
  }
}
