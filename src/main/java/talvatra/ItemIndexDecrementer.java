package talvatra;

class ItemIndexDecrementer extends ResultListener
{
  final TextPane pane;
  final CountingPanel counter;
  final GotoLineAction owner;

  ItemIndexDecrementer(GotoLineAction owner, TextPane pane, CountingPanel counter)
  {
    this.owner = owner;

    this.pane = pane;
    this.counter = counter;
  }

  /**
   * Runs only on confirm; an entered 1 becomes line index 0.
   */
  @Override
  protected void onConfirm() {
    // the dialog works with 1-based numbers
    this.pane.gotoLine(this.counter.getResult() - 1);
  }
}
