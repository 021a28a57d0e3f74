package talvatra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** The files of a merge as it would come out, each once. */
public final class FileStateModel {
  private final Map<WcFile, FileEntry> entries = new LinkedHashMap<>();

  public static FileStateModel create() {
    return new FileStateModel();
  }

  public synchronized FileEntry get(@NotNull WcFile file) {
    return entries.computeIfAbsent(file, FileEntry::new);
  }

  public synchronized List<FileEntry> getEntries() {
    return new ArrayList<>(entries.values());
  }
}
