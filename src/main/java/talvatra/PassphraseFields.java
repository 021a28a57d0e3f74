package talvatra;

import org.jetbrains.annotations.NotNull;

/** Moves a stored passphrase into a field and back; an empty field means none. */
final class PassphraseFields {
  static void load(@NotNull PasswordInput field, @NotNull CertificateAuthentication auth) {
    field.setText(auth.getPassphrase());
  }

  static String read(@NotNull PasswordInput field) {
    return TextUtil.emptyToNull(field.getPassword());
  }
}
