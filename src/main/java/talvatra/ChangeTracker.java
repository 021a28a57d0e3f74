/*
 * Compares the document's modification stamp with the stamp recorded at the last save, and calls
 * the runnable after each check.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** Whether a document differs from what was last saved. */
final class ChangeTracker {
  private long savedStamp;
  private boolean modified;
  private final Runnable onChange;

  ChangeTracker(@NotNull Runnable onChange) {
    this.onChange = onChange;
  }

  void documentChanged(@NotNull TextDocument document) {
    modified = document.getModificationStamp() != savedStamp;
    onChange.run();
  }

  /**
   * Rechecking right after recording makes modified false and notifies.
   */
  void saved(@NotNull TextDocument document) {
    savedStamp = document.getModificationStamp();
    documentChanged(document);
  }

  boolean isModified() {
    return modified;
  }
}
