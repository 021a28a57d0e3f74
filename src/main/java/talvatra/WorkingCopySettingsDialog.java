/*
 * Lets the user edit working copy settings through option pages that all work on a copy made from
 * the store. The pages become nodes in list order and are loaded from the copy once the shell
 * exists. On apply, each page saves into the copy; only if none rejects its input is the copy
 * written into the live settings and the base apply run.
 */
package talvatra;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/** Modify > Working Copy Settings: the option pages edit a copy that OK writes back and saves. */
final class WorkingCopySettingsDialog extends AbstractSettingsDialog {
  private final SettingsStore store;
  private final WorkingCopySettings settings;
  private final WorkingCopySettings copy;
  private final List<OptionsPage> pages;

  WorkingCopySettingsDialog(@NotNull SettingsStore store, @NotNull WorkingCopySettings settings, @NotNull ShellProvider parent) {
    super(SWT.DIALOG_TRIM | SWT.RESIZE, new String[0], parent);
    this.store = store;
    this.settings = settings;
    this.copy = store.copy(settings);
    final StoreWrapper host = new StoreWrapper(store);
    pages = List.of(new ConnectionSettingsPanel(host), new GlobalIgnorePage(), new BinaryPatternsPage(), new FileFilterPage(),
                    new KeywordPage(), new EolPage(), new LineEndingsPanel(host), new EncodingPage(), new WatchSettingsPanel());
    setTitle("Working Copy Settings");
  }

  @Override
  protected void buildPages(@NotNull Composite parentComposite) {
    for (OptionsPage page : pages) {
      createPageNode(page, null, parentComposite);
    }
  }

  @Override
  protected void onShellCreated(@NotNull Shell dialogShell) {
    for (OptionsPage page : pages) {
      // Pages read from the copy, not from the live settings, so edits stay separate until they
      // are applied.
      page.loadSettings(copy);
    }
  }

  /** Every page is written to the copy first, so an invalid input changes nothing. */
  @Override
  protected void applyChanges() {
    try {
      for (OptionsPage page : pages) {
        page.saveSettings(copy);
      }
    }
    catch (ValidationException e) {
      ErrorReporter.report(e, getUiContext());
      // Returning here skips copyInto and the base apply and leaves the live settings as they
      // were, though pages saved before the failing one have already changed the copy.
      return;
    }
    store.copyInto(copy, settings);
    super.applyChanges();
  }
}
