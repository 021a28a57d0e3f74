/*
 * Asks the user whether a server fingerprint that differs from the stored one should be accepted.
 * It builds a FingerprintDialog for the given repository and fingerprint, using the verifier's
 * shell context.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ChangedFingerprintQuestion extends DialogQuestion {
   final RepositoryLocation repository;
   final Fingerprint fingerprint;
   final FingerprintVerifier verifier;

   ChangedFingerprintQuestion(FingerprintVerifier verifier, RepositoryLocation repository, Fingerprint fingerprint) {
      this.verifier = verifier;
      this.repository = repository;
      this.fingerprint = fingerprint;
   }

   @Override
   @NotNull
   protected BaseDialog createQuestion() {
      // Passing true marks the fingerprint as changed, so the dialog shows the warning icon and
      // makes Reject its default button.
      return new FingerprintDialog(this.repository, this.fingerprint, "The server fingerprint has changed! Is the change correct?", "This might indicate a security problem! When in doubt, contact your server administrator.", true, this.verifier.context);
   }
}
