package talvatra;

import org.jetbrains.annotations.NotNull;

/** Finds the tag-branch layout for a selected directory and hands it on; without one the callback is cancelled. */
final class LayoutLookup {
  static void resolve(@NotNull LayoutRegistry registry, @NotNull SelectedDirectory selection, boolean useDefault, @NotNull ShellProvider window,
                      @NotNull ResultCallback<LayoutAssignment> callback) {
    final LayoutAssignment layout = registry.findLayout(selection.getUrl(), useDefault);
    if (layout != null) {
      callback.onResult(layout);
    }
    else {
      callback.onCancel();
    }
  }
}
