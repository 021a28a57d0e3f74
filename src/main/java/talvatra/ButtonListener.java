package talvatra;

import org.jetbrains.annotations.NotNull;

/** Told when a check box or radio button gets selected or a check box is cleared; a radio button losing its selection does not tell. */
public interface ButtonListener extends ChangeListener {
  void buttonSelected(@NotNull ButtonEvent event);

  default void handleEvent(@NotNull ChangeSource source) {
    if (!(source instanceof RadioButton) || ((RadioButton) source).isSelected()) {
      buttonSelected(new ButtonEvent(source));
    }
  }
}
