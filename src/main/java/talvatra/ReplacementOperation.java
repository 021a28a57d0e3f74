/*
 * Pane action that is enabled while the target pane is in CHARACTERS selection mode. Applying it
 * opens find/replace for the source's window with the given FindSettings and parent shell
 * provider.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ReplacementOperation extends PaneAction
{
  private final TextPaneProvider source;
  private final ShellProvider parent;
  private final FindSettings findSettings;

  public ReplacementOperation(@NotNull TextPaneProvider source, @NotNull FindSettings findSettings, @NotNull ShellProvider parent)
  {
    super(source);
    this.findSettings = findSettings;
    this.parent = parent;

    this.source = source;
    // Registers as a listener on the source, then runs updateState so the enabled state is set
    // before the first event arrives.
    source.addListener(this);
    updateState();
  }

  @Override
  protected boolean isApplicable(TextPane target)
  {
    return target.getSelectionMode() == SelectionMode.CHARACTERS;
  }

  @Override
  protected void apply(TextPane target) {
    FindReplace.show(this.source.getWindow(), this.findSettings, this.parent);
  }
}
