package talvatra;

import org.jetbrains.annotations.NotNull;

import com.syntevo.common.gui.ItemChangeListener;

/** Shows an item's new resolution in the preview's table. */
final class PreviewItemChangeListener implements ItemChangeListener {
  private final MergePreviewPanel panel;

  PreviewItemChangeListener(@NotNull MergePreviewPanel panel) {
    this.panel = panel;
  }

  public void itemChanged(Object item) {
    panel.resolutionTable.refresh();
  }
}
