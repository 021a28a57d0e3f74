package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A window holding text panes: its current pane is the target of the pane actions. */
public interface TextPaneProvider {
  @Nullable
  TextPane getTarget();

  /** The action's enabled state is updated whenever the target or its selection changes. */
  void addListener(@NotNull PaneAction action);

  /** The window whose current pane dialogs like find/replace work on. */
  @NotNull
  TextPaneProvider getWindow();
}
