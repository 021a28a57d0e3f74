/*
 * Pane action that applies only while the target pane's selection mode is CHARACTERS, and then
 * calls convertCharacters on that pane.
 */
package talvatra;

public final class CharactersOperation extends PaneAction
{
  public CharactersOperation(TextPaneProvider context)
  {
    super(context);
  }

  @Override
  protected boolean isApplicable(TextPane target)
  {
    return target.getSelectionMode() == SelectionMode.CHARACTERS;
  }

  @Override
  protected void apply(TextPane target) {
    target.convertCharacters();
  }
}
