package talvatra;

import com.syntevo.toolkit.gui.TableSettings;
import org.jetbrains.annotations.NotNull;

/** 
 * Settings for a project.
 */
public final class ProjectUiSettings implements PersistentSettings {
  private FilterConfiguration filterConfiguration;
  private TableSettings mainFrameFileTable;

  public ProjectUiSettings() {
  }

  /**
   * Registers this class under the type name "ProjectUiSettings", with a factory that returns
   * empty instances.
   */
  public static SettingsTypeProvider createRegistration() {
    final SettingsTypeRegistry reg = new SettingsTypeRegistry();
    reg.register("ProjectUiSettings", ProjectUiSettings.class, new ProjectUiSettingsFactory());
    return reg;
  }

  /**
   * This getter and the next create their object on first call, so neither ever returns null.
   */
  public TableSettings getMainFrameFileTable() {
    if(mainFrameFileTable == null) {
      mainFrameFileTable = new TableSettings();
    }

    return mainFrameFileTable;
  }

  public FilterConfiguration getFilterConfiguration() {
    if(filterConfiguration == null) {
      filterConfiguration = new FilterConfiguration();
    }
    return filterConfiguration;
  }

  public void writeSettings(@NotNull SettingsWriter serializer) {
    // Raw fields are written, so a setting whose getter was never called is written as null.
    serializer.writeObject("mainFrameFileTable", mainFrameFileTable);
    serializer.writeObject("filterConfiguration", filterConfiguration);
  }

  public void readSettings(@NotNull SettingsReader deserializer) {
    // An absent table entry leaves the field null until the getter recreates it. The filter
    // configuration keeps its current value instead.
    mainFrameFileTable = (TableSettings)deserializer.readObject("mainFrameFileTable", null);
    filterConfiguration = (FilterConfiguration)deserializer.readObject("filterConfiguration", filterConfiguration);
  }
}
