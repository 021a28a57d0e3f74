package talvatra;

import org.jetbrains.annotations.NotNull;

/** Asks whether a server certificate with this fingerprint is to be trusted. */
public interface FingerprintPromptFactory {
  boolean verifyNewFingerprint(@NotNull RepositoryLocation location, @NotNull Fingerprint fingerprint);

  boolean verifyChangedFingerprint(@NotNull RepositoryLocation location, @NotNull Fingerprint fingerprint);
}
