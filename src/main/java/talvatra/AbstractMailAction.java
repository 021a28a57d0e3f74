/*
 * When triggered, asks the subclass for recipient, subject, body and attachment and passes them to
 * the transport; an IOException from sending becomes an error dialog.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/** Hands the mail its subclass describes to the mail client; a failure is shown over the active window. */
abstract class AbstractMailAction extends UiAction {
  private final MailTransport transport;

  AbstractMailAction(@NotNull MailTransport transport) {
    this.transport = transport;
  }

  protected abstract String getRecipient();

  protected abstract String getSubject();

  protected abstract String getBody();

  protected abstract File getAttachment();

  /**
   * onAction is final, so subclasses change the behaviour by overriding perform.
   */
  @Override
  protected final void onAction() {
    perform();
  }

  protected void perform() {
    try {
      transport.send(getRecipient(), getSubject(), getBody(), getAttachment());
    } catch (IOException e) {
      // The dialog's shell provider parents it on the active shell of the current display, grants
      // every use and does nothing on release.
      MessageDialogs.showError("Send E-Mail", "The mail could not be handed to the mail client.", e.getMessage(), true, new ShellProvider() {
        public Shell getShell() {
          return Display.getCurrent().getActiveShell();
        }

        public boolean canUse(@NotNull AppDialog dialog) {
          return true;
        }

        public void release(@NotNull AppDialog dialog) {
        }
      });
    }
  }
}
