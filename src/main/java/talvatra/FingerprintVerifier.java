/*
 * Answers the SSL layer's fingerprint prompts by showing the changed or new fingerprint question
 * dialog.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class FingerprintVerifier implements FingerprintPromptFactory {
   final ShellProvider context;

   public FingerprintVerifier(ShellProvider context) {
      this.context = context;
   }

   /**
    * Returns false without asking when no shell context is available, so a fingerprint is accepted
    * only through a shown dialog.
    */
   public boolean verifyChangedFingerprint(@NotNull RepositoryLocation location, @NotNull Fingerprint fingerprint) {
      return this.context != null && (new ChangedFingerprintQuestion(this, location, fingerprint)).ask();
   }

   public boolean verifyNewFingerprint(@NotNull RepositoryLocation location, @NotNull Fingerprint fingerprint) {
      return this.context != null && (new UnchangedFingerprintQuestion(this, location, fingerprint)).ask();
   }
}
