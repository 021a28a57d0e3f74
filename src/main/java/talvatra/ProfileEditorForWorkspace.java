package talvatra;

import org.jetbrains.annotations.NotNull;

/** Edits a profile of a location a workspace refers to. */
final class ProfileEditorForWorkspace extends ProfileEditor {
  ProfileEditorForWorkspace(@NotNull ShellProvider context, @NotNull ProfileCache cache) {
    super("file", "http", "https", "svn", "svn+ssh");
  }
}
