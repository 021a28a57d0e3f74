package talvatra;

/**
 * flag true takes the left side and false the right. Targets must be MergeTextPane or the casts
 * throw.
 */
public class ModeAwareAction extends PaneAction
{
  private final boolean flag;

  public ModeAwareAction(MergeView view, boolean flag)
  {
    super(view);

    this.flag = flag;
  }

  @Override
  protected boolean isApplicable(TextPane target)
  {
    if (this.flag) {
      return ((MergeTextPane)target).canTakeLeft();
    }
    return ((MergeTextPane)target).canTakeRight();
  }

  @Override
  protected void apply(TextPane target) {
    if (this.flag)
      ((MergeTextPane)target).takeLeft();
    else
      ((MergeTextPane)target).takeRight();
  }
}
