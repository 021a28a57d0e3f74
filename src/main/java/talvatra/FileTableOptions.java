package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** Which files of a file table are shown besides the changed ones; listeners hear of each change. */
public final class FileTableOptions {
  public static final String UNVERSIONED = "unversioned";
  public static final String UNCHANGED = "unchanged";

  private final Set<String> shown = new HashSet<>();
  private final List<Runnable> listeners = new ArrayList<>();

  /** Unchanged files are shown; unversioned ones when commits add them. */
  public static FileTableOptions create(@NotNull ApplicationConfiguration configuration) {
    final FileTableOptions options = new FileTableOptions();
    options.shown.add(UNCHANGED);
    if (configuration.getCommitSettings().isAddUnversionedFiles()) {
      options.shown.add(UNVERSIONED);
    }
    return options;
  }

  public boolean isShown(@NotNull String key) {
    return shown.contains(key);
  }

  public void setShown(@NotNull String key, boolean show) {
    if (show ? shown.add(key) : shown.remove(key)) {
      listeners.forEach(Runnable::run);
    }
  }

  public void addListener(@NotNull Runnable listener) {
    listeners.add(listener);
  }
}
