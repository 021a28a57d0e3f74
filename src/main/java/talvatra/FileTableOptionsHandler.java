package talvatra;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.WidgetFactory;

/** The check boxes of a file table page's options, one per key the dialog offers; each takes effect at once. */
final class FileTableOptionsHandler {
  private final FileTableHost host;
  private final Map<String, Button> boxes = new LinkedHashMap<>();

  FileTableOptionsHandler(@NotNull FileTableHost host) {
    this.host = host;
  }

  /** The boxes are disabled when the table lists only the root. */
  void createContent(@NotNull OptionsDialog<FileTableOptions> dialog, @NotNull Composite parent) {
    parent.setLayout(new GridLayout());
    for (String key : dialog.getKeys()) {
      final Button box = WidgetFactory.createCheckBox(SettingsTexts.fileTableOption(key), parent);
      box.addListener(SWT.Selection, event -> dialog.getOptions().setShown(key, box.getSelection()));
      box.setEnabled(host.getTableMode() != Depth.EMPTY);
      boxes.put(key, box);
    }
  }

  void applyOptions(@NotNull FileTableOptions options) {
    boxes.forEach((key, box) -> box.setSelection(options.isShown(key)));
  }

  void saveOptions(@NotNull FileTableOptions options) {
    boxes.forEach((key, box) -> options.setShown(key, box.getSelection()));
  }
}
