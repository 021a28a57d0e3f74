package talvatra;

import org.jetbrains.annotations.NotNull;

/** Edits a profile of a repository on this machine. */
final class ProfileEditorForFile extends ProfileEditor {
  ProfileEditorForFile(@NotNull AppInfo home, @NotNull ClientOptions options, @NotNull ShellProvider context) {
    super("file");
  }
}
