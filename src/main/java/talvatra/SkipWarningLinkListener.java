package talvatra;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Link;
import org.jetbrains.annotations.NotNull;

/** The links of the skip warning: skip the preview of such merges from now on, or this warning. */
final class SkipWarningLinkListener extends SelectionAdapter {
  private final PreviewSkipSettings settings;
  private final Link link;

  SkipWarningLinkListener(@NotNull PreviewSkipSettings settings, @NotNull Link link) {
    this.settings = settings;
    this.link = link;
  }

  public void widgetSelected(SelectionEvent event) {
    if ("skip-preview".equals(event.text)) {
      settings.setSkipPreview(true);
      link.setText("The Preview will be skipped for similar merges.");
    }
    else if ("skip-warning".equals(event.text)) {
      settings.setWarningDisabled(true);
      link.setText("This warning will not be shown again.");
    }
  }
}
