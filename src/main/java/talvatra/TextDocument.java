/*
 * Counts every modification of a StyledText and passes it on to two listener lists. Each change
 * raises the stamp and reaches the update listeners, while the change listeners hear only changes
 * made outside load, which sets the loading flag around its setText.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.custom.StyledText;
import org.jetbrains.annotations.NotNull;

/** The content of a pane's text: an edit tells the change listeners, then every new content the update listeners. */
final class TextDocument implements ObservableDocument {
  private final List<ModelChangeListener> changeListeners = new ArrayList<>();
  private final List<ModelUpdateListener> updateListeners = new ArrayList<>();
  private long stamp;
  private boolean loading;

  TextDocument(@NotNull StyledText text) {
    text.addModifyListener(e -> {
      // The stamp grows on loads as well, so any content change gives a new value.
      stamp++;
      if (!loading) {
        for (ModelChangeListener listener : changeListeners) {
          listener.onChange(new ModelChangeEvent(this));
        }
      }
      for (ModelUpdateListener listener : updateListeners) {
        listener.onUpdate(this);
      }
    });
  }

  /** Sets the content without an edit. */
  void load(@NotNull StyledText text, @NotNull String content) {
    // The modify event fires during setText, so the flag is only up while it runs; finally clears
    // it even when setText throws.
    loading = true;
    try {
      text.setText(content);
    }
    finally {
      loading = false;
    }
  }

  public long getModificationStamp() {
    return stamp;
  }

  void addChangeListener(@NotNull ModelChangeListener listener) {
    changeListeners.add(listener);
  }

  void addUpdateListener(@NotNull ModelUpdateListener listener) {
    updateListeners.add(listener);
  }
}
