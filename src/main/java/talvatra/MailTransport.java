package talvatra;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/** Hands a mail to the system's mail client, where the user sends it. */
interface MailTransport {
  /** Opens a new mail with these parts in the mail client; fails when no client takes it. */
  void send(@NotNull String to, @NotNull String subject, @NotNull String body, @NotNull File attachment) throws IOException;

  /** Whether send attaches the file itself; otherwise the user adds it by hand. */
  boolean attachesFiles();

  /** Shows the file's directory, from where the user can attach it by hand. */
  void showFile(@NotNull File file) throws IOException;
}
