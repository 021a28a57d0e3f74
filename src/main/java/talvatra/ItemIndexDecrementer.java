package talvatra;

class ItemIndexDecrementer extends ResultListener
{
  final TextPane item;
  final CountingPanel counter;
  final GotoLineAction owner;

  ItemIndexDecrementer(GotoLineAction config, TextPane parent, CountingPanel counter)
  {
    this.owner = config;

    this.item = parent;
    this.counter = counter;
  }

  /**
   * Runs only on confirm; an entered 1 becomes line index 0.
   */
  @Override
  protected void onConfirm() {
    // the dialog works with 1-based numbers
    this.item.gotoLine(this.counter.getResult() - 1);
  }
}
