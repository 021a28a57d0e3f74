package talvatra;

import org.jetbrains.annotations.NotNull;

/** Edits a profile that is a bare location. */
final class ProfileEditorForLocation extends ProfileEditor {
  ProfileEditorForLocation(@NotNull LocationDefaults defaults, @NotNull ShellProvider context) {
    super("file", "http", "https", "svn", "svn+ssh");
  }
}
