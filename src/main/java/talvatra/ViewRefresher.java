/*
 * Delayed refresh run for a ThrottledRefreshListener: unless the model is disposed, it invalidates
 * the model's highlighting, recomputes the owner's diff and updates the overview ruler from the
 * overview model.
 */
package talvatra;

class ViewRefresher
  implements Runnable
{
  final ThrottledRefreshListener listener;

  ViewRefresher(ThrottledRefreshListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run() {
    // Because the run happens later, the model may already be disposed, and in that case nothing
    // is refreshed.
    if (this.listener.model.isDisposed())
      return;
    this.listener.model.getHighlighting().invalidate();
    this.listener.owner.updateDiff();
    this.listener.owner.overviewRuler.update(this.listener.owner.overviewModel);
  }
}
