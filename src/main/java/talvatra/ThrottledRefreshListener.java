/*
 * Change listener that, on every model change, cancels the owner's pending updates and schedules a
 * fresh ViewRefresher on a DelayedRunner constructed with 500.
 */
package talvatra;

import org.jetbrains.annotations.Nullable;

class ThrottledRefreshListener
  implements ModelChangeListener
{
  private final DelayedRunner throttle;
  final MergeTextPane model;
  final MergeView owner;

  ThrottledRefreshListener(MergeView owner, MergeTextPane model)
  {
    this.owner = owner;
    this.throttle = new DelayedRunner(500);
    this.model = model;
  }

  @Override
  public void onChange(@Nullable ModelChangeEvent event) {
    this.owner.cancelPendingUpdates();
    // Each change schedules a new refresher, and ViewRefresher reaches the model and the owner
    // through this listener.
    this.throttle.schedule(new ViewRefresher(this));
  }
}
