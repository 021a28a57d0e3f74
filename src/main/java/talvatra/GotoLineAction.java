package talvatra;

import org.jetbrains.annotations.NotNull;

/** Asks for a line number between 1 and the pane's line count and moves the caret there. */
final class GotoLineAction extends PaneAction {
  private final ShellProvider parent;

  GotoLineAction(@NotNull TextPaneProvider provider, @NotNull ShellProvider parent) {
    super(provider);
    this.parent = parent;
  }

  @Override
  protected boolean isApplicable(TextPane target) {
    return true;
  }

  @Override
  protected void apply(TextPane target) {
    final CountingPanel panel = new CountingPanel(target.getText().getLineCount(), parent);
    panel.open(new ItemIndexDecrementer(this, target, panel));
  }
}
