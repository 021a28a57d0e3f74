package talvatra;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** A file of the dry merge: its working copy file, the merge action on it and the flags of its state. */
public final class FileEntry {
  private final WcFile file;
  private final Set<String> flags = new HashSet<>();
  private MergeAction action;

  FileEntry(@NotNull WcFile file) {
    this.file = file;
  }

  public WcFile getFile() { return file; }
  public MergeAction getAction() { return action; }
  void setAction(MergeAction action) { this.action = action; }
  public boolean hasFlag(String flag) { return flags.contains(flag); }

  public void setFlag(@NotNull String flag, boolean on) {
    if (on) {
      flags.add(flag);
    }
    else {
      flags.remove(flag);
    }
  }

  /** The flags in a fixed order. */
  String getFlagText() {
    return String.join(", ", new java.util.TreeSet<>(flags));
  }
}
