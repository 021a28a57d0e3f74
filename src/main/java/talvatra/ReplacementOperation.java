package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ReplacementOperation extends PaneAction
{
  private final TextPaneProvider source;
  private final ShellProvider text;
  private final FindSettings selection;

  public ReplacementOperation(@NotNull TextPaneProvider source, @NotNull FindSettings selection, @NotNull ShellProvider text)
  {
    super(source);
    this.selection = selection;
    this.text = text;

    this.source = source;
    // Listens to the source and computes the enabled state at once.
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
    // Opens find/replace for the source's window. The target only decides whether the action is
    // enabled.
    FindReplace.show(this.source.getWindow(), this.selection, this.text);
  }
}
