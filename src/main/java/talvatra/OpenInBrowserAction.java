package talvatra;

import org.jetbrains.annotations.NotNull;

/** Opens a web address in the system's browser; when that fails, says so in an error dialog. */
final class OpenInBrowserAction extends UiAction {
  private final String url;
  private final String title;
  private final ShellProvider shellProvider;

  OpenInBrowserAction(String label, String url, String title, @NotNull ShellProvider shellProvider) {
    super(label);
    this.url = url;
    this.title = title;
    this.shellProvider = shellProvider;
    setToolTipText(url);
  }

  @Override
  protected void onAction() {
    if (!BrowserLauncher.openInBrowser(url)) {
      MessageDialogs.showError(title, "Could not open " + url, null, true, shellProvider);
    }
  }
}
