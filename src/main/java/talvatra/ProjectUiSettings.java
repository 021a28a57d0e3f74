/*
 * Holds per-project UI state, namely the main-frame file table settings and a file filter
 * configuration, and persists both under fixed keys. Both getters create an empty object on first
 * access, so callers never get null even when nothing was loaded. createRegistration maps the type
 * name "ProjectUiSettings" to a factory that builds empty instances.
 */
package talvatra;

import com.syntevo.toolkit.gui.TableSettings;
import org.jetbrains.annotations.NotNull;

/** 
 * Settings for a project.
 */
public final class ProjectUiSettings implements Persistable {
  private FileFilterSettings filterConfiguration;
  private TableSettings mainFrameFileTable;

  public ProjectUiSettings() {
  }

  public static SimpleTypeRegistry createRegistration() {
    final SimpleTypeRegistry reg = new SimpleTypeRegistry();
    reg.register("ProjectUiSettings", ProjectUiSettings.class, new ProjectUiSettingsFactory());
    return reg;
  }

  public TableSettings getMainFrameFileTable() {
    if(mainFrameFileTable == null) {
      mainFrameFileTable = new TableSettings();
    }

    return mainFrameFileTable;
  }

  public FileFilterSettings getFilterConfiguration() {
    if(filterConfiguration == null) {
      filterConfiguration = new FileFilterSettings();
    }
    return filterConfiguration;
  }

  public void save(@NotNull ConfigWriter serializer) {
    // Both fields are written raw and can be null if their getters were never called.
    serializer.writeObject("mainFrameFileTable", mainFrameFileTable);
    serializer.writeObject("filterConfiguration", filterConfiguration);
  }

  public void load(@NotNull ConfigReader deserializer) {
    // The default here is null, so a missing key clears the table settings and
    // getMainFrameFileTable recreates them on demand; filterConfiguration instead keeps its
    // current value when its key is missing.
    mainFrameFileTable = (TableSettings)deserializer.readObject("mainFrameFileTable", null);
    filterConfiguration = (FileFilterSettings)deserializer.readObject("filterConfiguration", filterConfiguration);
  }
}
