package talvatra;

import org.jetbrains.annotations.NotNull;

/** An action on the provider's current pane, enabled while it applies to that pane. */
public abstract class PaneAction extends UiAction {
  private final TextPaneProvider provider;

  protected PaneAction(@NotNull TextPaneProvider provider) {
    this.provider = provider;
  }

  protected abstract boolean isApplicable(TextPane target);

  protected abstract void apply(TextPane target);

  public void updateState() {
    final TextPane target = provider.getTarget();
    setEnabled(target != null && isApplicable(target));
  }

  @Override
  protected void onAction() {
    final TextPane target = provider.getTarget();
    if (target != null && isApplicable(target)) {
      apply(target);
    }
  }
}
