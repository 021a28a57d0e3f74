package talvatra;

import org.jetbrains.annotations.Nullable;

/** Hears each edit of a document. */
interface ModelChangeListener {
  void onChange(@Nullable ModelChangeEvent event);
}
