package talvatra;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/** After a mail went to a client that cannot take attachments: shows the file so the user attaches it by hand. */
abstract class MailAttachmentTask {
  private final MailTransport transport;

  MailAttachmentTask(@NotNull MailTransport transport) {
    this.transport = transport;
  }

  boolean isApplicable() {
    return !transport.attachesFiles();
  }

  void process(@NotNull File file) {
    try {
      transport.showFile(file);
    } catch (IOException e) {
      handleError(e, file);
    }
  }

  protected abstract void handleError(IOException e, File file);
}
