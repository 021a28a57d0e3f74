/*
 * Asks the user to confirm a server fingerprint seen for the first time, using a FingerprintDialog
 * in its question form.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class UnchangedFingerprintQuestion extends DialogQuestion {
   final RepositoryLocation repository;
   final Fingerprint fingerprint;
   final FingerprintVerifier verifier;

   UnchangedFingerprintQuestion(FingerprintVerifier verifier, RepositoryLocation repository, Fingerprint fingerprint) {
      this.verifier = verifier;
      this.repository = repository;
      this.fingerprint = fingerprint;
   }

   @Override
   @NotNull
   protected BaseDialog createQuestion() {
      // Passing false selects the question icon and makes Accept the default button.
      return new FingerprintDialog(this.repository, this.fingerprint, "Is the following server fingerprint correct?", "When in doubt, contact your server administrator.", false, this.verifier.context);
   }
}
