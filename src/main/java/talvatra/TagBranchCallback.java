/*
 * Carries the action's context through layout resolution. A resolved layout continues in
 * startIfAllowed, while cancelling does nothing, so the action ends silently.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class TagBranchCallback implements ResultCallback<LayoutAssignment> {
  final ActionContext context;
  final TagBranchAction owner;

  TagBranchCallback(TagBranchAction owner, ActionContext context) {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public void onResult(@NotNull LayoutAssignment usedLayout) {
    owner.startIfAllowed(context, usedLayout);
  }

  @Override
  public void onCancel() {

  }
}
