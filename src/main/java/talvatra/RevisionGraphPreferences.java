/*
 * Keeps the revision graph's persistent settings, namely whether to show the root dialog and the
 * merge colours, and reads and writes them through the shared config reader and writer.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** The revision graph's settings: whether to ask for the root, and the merge colours. */
public final class RevisionGraphPreferences implements PreferencesModel, Persistable {
  /**
   * The default is true, so the dialog is shown until a stored false is loaded.
   */
  private boolean showRootDialog = true;
  private final MergeColors mergeColors = new MergeColors();

  public boolean isShowRootDialog() {
    return showRootDialog;
  }

  public void setShowRootDialog(boolean showRootDialog) {
    this.showRootDialog = showRootDialog;
  }

  public MergeColors getMergeColors() {
    return mergeColors;
  }

  public void save(@NotNull ConfigWriter writer) {
    writer.writeBoolean("showRootDialog", showRootDialog);
    mergeColors.save(writer);
  }

  public void load(@NotNull ConfigReader reader) {
    // The current value is passed as the default, so a missing key leaves it unchanged.
    showRootDialog = reader.readBoolean("showRootDialog", showRootDialog);
    mergeColors.load(reader);
  }
}
