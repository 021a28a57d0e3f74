package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** Makes commit message fields; the messages used are kept per key while the program runs. */
public final class CommitMessageFieldFactory {
  private final Map<String, List<String>> histories = new HashMap<>();

  public CommitMessageField create(@NotNull String key, @NotNull ShellProvider window, @NotNull Composite parent) {
    return new CommitMessageField(histories.computeIfAbsent(key, k -> new ArrayList<>()), parent);
  }
}
