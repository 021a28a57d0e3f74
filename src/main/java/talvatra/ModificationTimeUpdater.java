/*
 * Change listener that copies the model's current modification stamp into the watcher's
 * lastTimestamp on every model change. A later onUpdate with that same stamp then takes the
 * watcher's diff-refresh branch.
 */
package talvatra;

import org.jetbrains.annotations.Nullable;

class ModificationTimeUpdater
  implements ModelChangeListener
{
  final MergeView owner;
  final MergeTextPane model;
  final ModificationWatcher watcher;

  ModificationTimeUpdater(ModificationWatcher watcher, MergeView owner, MergeTextPane model)
  {
    this.watcher = watcher;

    this.owner = owner;
    this.model = model;
  }

  @Override
  public void onChange(@Nullable ModelChangeEvent event) {
    this.watcher.lastTimestamp = this.model.getModificationStamp();
  }
}
