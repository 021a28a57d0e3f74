/*
 * Holds the export dialog's last choices and writes them to, and reads them from, configuration
 * under fixed keys. Both static helpers register this type under one settings id, each with a
 * factory that builds a fresh default instance. The dialog reads the getters when it opens and
 * calls the setters when it finishes.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class ExportBackupSettings implements Persistable {

  private static final String SETTINGS_ID = "ExportBackupActionSettings";

  /**
   * Builds a new registry holding just this type with its factory.
   */
  public static TypeRegistry createSettingsRegistry() {
    final SimpleTypeRegistry registry = new SimpleTypeRegistry();
    registry.register(SETTINGS_ID, ExportBackupSettings.class, new ExportBackupSettingsFactory());
    return registry;
  }

  public static void registerSettings(SimpleTypeRegistry registry) {
    registry.registerFactory(SETTINGS_ID, new ExportBackupSettingsCreator());
  }

  /**
   * Defaults for a fresh instance: zip export, both ignored kinds included, no wipe and no paths.
   */
  private boolean toZipFile = true;
  private File zipFile;
  private File directory;
  private boolean wipeDirectory;

  private boolean includeIgnoredFiles = true;
  private boolean includeIgnoredDirectories = true;

  public boolean getToZipFile() {
    return toZipFile;
  }

  public void setToZipFile(boolean toZipFile) {
    this.toZipFile = toZipFile;
  }

  public File getZipFile() {
    return zipFile;
  }

  public void setZipFile(File zipFile) {
    this.zipFile = zipFile;
  }

  public File getDirectory() {
    return directory;
  }

  public void setDirectory(File directory) {
    this.directory = directory;
  }

  public boolean getWipeDirectory() {
    return wipeDirectory;
  }

  public void setWipeDirectory(boolean wipeDirectory) {
    this.wipeDirectory = wipeDirectory;
  }

  public boolean getIncludeIgnoredFiles() {
    return includeIgnoredFiles;
  }

  public void setIncludeIgnoredFiles(boolean includeIgnoredFiles) {
    this.includeIgnoredFiles = includeIgnoredFiles;
  }

  public boolean getIncludeIgnoredDirectories() {
    return includeIgnoredDirectories;
  }

  public void setIncludeIgnoredDirectories(boolean includeIgnoredDirectories) {
    this.includeIgnoredDirectories = includeIgnoredDirectories;
  }

  public void save(@NotNull ConfigWriter writer) {
    // These keys must match the ones read in load.
    writer.writeBoolean("toZipFile", toZipFile);
    ConfigUtils.writeFile(writer, "zipFileName", zipFile);
    ConfigUtils.writeFile(writer, "directoryName", directory);
    writer.writeBoolean("wipeDirectory", wipeDirectory);
    writer.writeBoolean("includeIgnoredFiles", includeIgnoredFiles);
    writer.writeBoolean("includeIgnoredDirectories", includeIgnoredDirectories);
  }

  /**
   * A missing boolean key keeps the field's current value, which is the default on a fresh
   * instance, while a missing path becomes null instead of keeping the old one.
   */
  public void load(@NotNull ConfigReader reader) throws ConfigException {
    toZipFile = reader.readBoolean("toZipFile", toZipFile);
    zipFile = ConfigUtils.readFile(reader, "zipFileName", (File)null);
    directory = ConfigUtils.readFile(reader, "directoryName", (File)null);
    wipeDirectory = reader.readBoolean("wipeDirectory", wipeDirectory);
    includeIgnoredFiles = reader.readBoolean("includeIgnoredFiles", includeIgnoredFiles);
    includeIgnoredDirectories = reader.readBoolean("includeIgnoredDirectories", includeIgnoredDirectories);
  }
}
