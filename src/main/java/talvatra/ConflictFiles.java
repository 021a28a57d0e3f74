package talvatra;

import org.jetbrains.annotations.NotNull;

/** A text-conflicted file with its base, mine and theirs versions, and whether its properties conflict too. */
public final class ConflictFiles {
  private final WcFile workingFile;
  private final WcFile baseFile;
  private final WcFile mineFile;
  private final WcFile theirsFile;
  private final boolean propertyConflict;

  ConflictFiles(@NotNull WcFile workingFile, @NotNull WcFile baseFile, @NotNull WcFile mineFile, @NotNull WcFile theirsFile, boolean propertyConflict) {
    this.workingFile = workingFile;
    this.baseFile = baseFile;
    this.mineFile = mineFile;
    this.theirsFile = theirsFile;
    this.propertyConflict = propertyConflict;
  }

  /** The target's conflict files from the loaded conflicts, or null when it has none. */
  public static ConflictFiles create(@NotNull WcFile target, @NotNull ConflictInfo info) {
    for (Object each : info.getConflictFiles()) {
      if (((ConflictFiles) each).getWorkingFile().equals(target)) {
        return (ConflictFiles) each;
      }
    }
    return null;
  }

  public WcFile getWorkingFile() {
    return workingFile;
  }

  public WcFile getBaseFile() {
    return baseFile;
  }

  public WcFile getMineFile() {
    return mineFile;
  }

  public WcFile getTheirsFile() {
    return theirsFile;
  }

  public boolean hasPropertyConflict() {
    return propertyConflict;
  }
}
