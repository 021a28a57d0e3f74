package talvatra;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** Opens a clicked link of the update dialog (the event carries its address) in the browser. */
final class LinkListener extends SelectionAdapter {
  private final UpdateCheckDialog dialog;

  LinkListener(UpdateCheckDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    new OpenInBrowserAction(e.text, e.text, UpdateCheckTexts.getCheckForVersionName(), dialog.getOwner()).run();
  }
}
