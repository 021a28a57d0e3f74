package talvatra;

import org.jetbrains.annotations.NotNull;

/** Hears each new content of a document, edits as well as loads. */
interface ModelUpdateListener {
  void onUpdate(@NotNull ObservableDocument document);
}
