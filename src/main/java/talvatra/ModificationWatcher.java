/*
 * Tracks a merge pane's modification stamp. The constructor records the starting stamp, registers
 * itself as update listener and adds a ModificationTimeUpdater as change listener. Each update
 * reports the document to the owner's change tracker and then either refreshes both diffs or
 * stores the new stamp.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ModificationWatcher
  implements ModelUpdateListener
{
  long lastTimestamp;

  final MergeView owner;

  ModificationWatcher(MergeView owner, @NotNull MergeTextPane model)
  {
    this.owner = owner;

    this.lastTimestamp = -1L;
    this.lastTimestamp = model.getModificationStamp();
    model.addUpdateListener(this);
    model.addChangeListener(new ModificationTimeUpdater(this, owner, model));
  }

  @Override
  public void onUpdate(@NotNull ObservableDocument document)
  {
    this.owner.changeTracker.documentChanged((TextDocument)document);

    // an update without a new modification stamp only needs the diffs refreshed
    long timestamp = document.getModificationStamp();
    // The stamp can already match because ModificationTimeUpdater writes it on each change. For
    // example, a change stores 5 and an update then arrives with 5, so both diffs refresh; an
    // update with 6 only stores 6.
    if (this.lastTimestamp == timestamp) {
      this.owner.leftMergeDiff.refresh();
      this.owner.mergeRightDiff.refresh();
    } else {
      this.lastTimestamp = timestamp;
    }
  }
}
