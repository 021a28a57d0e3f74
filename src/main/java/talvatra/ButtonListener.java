package talvatra;

import org.jetbrains.annotations.NotNull;

/** Told when the user selects a check box or radio button or clears a check box; a radio button losing its selection does not tell. */
public interface ButtonListener extends ChangeListener {
  void buttonSelected(@NotNull ButtonEvent event);

  default void handleEvent(@NotNull ChangeSource source) {
    if (((CheckBox) source).isChangedByUser() && (!(source instanceof RadioButton) || ((RadioButton) source).isSelected())) {
      buttonSelected(new ButtonEvent(source));
    }
  }
}
