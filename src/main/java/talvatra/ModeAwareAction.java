package talvatra;

/**
 * takeLeft true takes the left side and false the right. Targets must be MergeTextPane or the casts
 * throw.
 */
public class ModeAwareAction extends PaneAction
{
  private final boolean takeLeft;

  public ModeAwareAction(MergeView view, boolean takeLeft)
  {
    super(view);

    this.takeLeft = takeLeft;
  }

  @Override
  protected boolean isApplicable(TextPane target)
  {
    if (this.takeLeft) {
      return ((MergeTextPane)target).canTakeLeft();
    }
    return ((MergeTextPane)target).canTakeRight();
  }

  @Override
  protected void apply(TextPane target) {
    if (this.takeLeft)
      ((MergeTextPane)target).takeLeft();
    else
      ((MergeTextPane)target).takeRight();
  }
}
