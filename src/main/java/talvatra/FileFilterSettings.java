package talvatra;

import org.jetbrains.annotations.NotNull;

/** Which kinds of files the file table shows beside the versioned ones. */
public final class FileFilterSettings implements Persistable {
  private boolean showUnversioned = true;
  private boolean showIgnored;

  public boolean isShowUnversioned() {
    return showUnversioned;
  }

  public void setShowUnversioned(boolean showUnversioned) {
    this.showUnversioned = showUnversioned;
  }

  public boolean isShowIgnored() {
    return showIgnored;
  }

  public void setShowIgnored(boolean showIgnored) {
    this.showIgnored = showIgnored;
  }

  public void save(@NotNull ConfigWriter writer) {
    writer.writeBoolean("showUnversioned", showUnversioned);
    writer.writeBoolean("showIgnored", showIgnored);
  }

  public void load(@NotNull ConfigReader reader) {
    showUnversioned = reader.readBoolean("showUnversioned", showUnversioned);
    showIgnored = reader.readBoolean("showIgnored", showIgnored);
  }
}
