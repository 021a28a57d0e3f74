package talvatra;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/** The application's settings in the settings directory's XML file: loaded at start, saved on change and at exit. */
public final class SettingsStore implements CommitEnvironment {
  public static final String FILE_NAME = "settings.xml";

  private final File directory;
  private final ApplicationConfiguration configuration = new ApplicationConfiguration();
  private final SimpleTypeRegistry registry = new SimpleTypeRegistry();
  private boolean loadFailed;

  public SettingsStore(@NotNull File directory) {
    this.directory = directory;
    registry.register("ApplicationConfiguration", ApplicationConfiguration.class, () -> configuration);
    registry.register("Project", Project.class, Project::createEmpty);
    registry.register("ProjectSettings", ProjectSettings.class, () -> new ProjectSettings(null));
    registry.register("WorkingCopySettings", WorkingCopySettings.class, () -> new WorkingCopySettings(configuration));
    registry.register("CommitSettings", CommitSettings.class, CommitSettings::new);
    registry.register("TransactionSettings", TransactionSettings.class, TransactionSettings::new);
    registry.register("StartupSettings", StartupSettings.class, StartupSettings::new);
    registry.register("OpenProjectSettings", OpenProjectSettings.class, OpenProjectSettings::new);
    registry.register("MacUpdatePluginSettings", MacUpdatePluginSettings.class, MacUpdatePluginSettings::new);
    registry.register("UpdateCheckSettings", UpdateCheckSettings.class, UpdateCheckSettings::new);
    registry.register("RevisionGraphPreferences", RevisionGraphPreferences.class, RevisionGraphPreferences::new);
    registry.register("DriveSettings", DriveSettings.class, DriveSettings::new);
    registry.register("PluginSettings", PluginSettings.class, PluginSettings::new);
    registry.register("FileFilterSettings", FileFilterSettings.class, FileFilterSettings::new);
    registry.register("ChangeSetStore", ChangeSetStore.class, ChangeSetStore::new);
    registry.register("TableSettings", com.syntevo.toolkit.gui.TableSettings.class, com.syntevo.toolkit.gui.TableSettings::new);
    registry.addAll(ProjectUiSettings.createRegistration());
    registry.addAll((SimpleTypeRegistry) CompareSettings.create());
    registry.addAll((SimpleTypeRegistry) ExportBackupSettings.createSettingsRegistry());
    KeyStrokeMapping.registerTypes(registry);
    MenuStructure.registerTypes(registry);
    registry.register("MenuSettings", MenuSettings.class, MenuSettings::getDefaults);
    registry.register("ProfileStore", ProfileStore.class, ProfileStore::new);
    registry.register("ProfileCache", ProfileCache.class, ProfileCache::new);
    registry.register("FileProfile", FileProfile.class, FileProfile::new);
    registry.register("RemoteProfile", RemoteProfile.class, RemoteProfile::new);
    registry.register("SslSettings", SslSettings.class, SslSettings::new);
  }

  public File getDirectory() {
    return directory;
  }

  public File getFile() {
    return new File(directory, FILE_NAME);
  }

  public ApplicationConfiguration getConfiguration() {
    return configuration;
  }

  /** Loads the settings file, if there is one, into the configuration; problems that do not stop reading go to problems. */
  public void load(@NotNull ProblemHandler problems) throws IOException, XmlException {
    if (getFile().isFile()) {
      loadFailed = true;
      DocumentIo.documentToObject(DocumentIo.loadDocument(getFile()), registry, problems);
      loadFailed = false;
    }
  }

  /** Writes the settings file, unless it failed to load: it is then left as it is. */
  public void save() throws IOException {
    if (loadFailed) {
      return;
    }
    directory.mkdirs();
    DocumentIo.saveDocument(DocumentIo.objectToDocument(configuration, "settings", registry), getFile(), "UTF-8");
  }

  /** Whether settings can be kept: the settings directory exists and is writable. */
  public boolean isEnabled() {
    return directory.isDirectory() && directory.canWrite();
  }

  /** A copy made by writing the object and reading it back; a copy of the configuration is a new object. */
  @SuppressWarnings("unchecked")
  public <T extends Persistable> T copy(@NotNull T object) {
    return (T) transfer(object, null);
  }

  /** Reads the state of from into to, an object of the same type. */
  public void copyInto(@NotNull Persistable from, @NotNull Persistable to) {
    transfer(from, to);
  }

  private Persistable transfer(Persistable from, Persistable to) {
    final SimpleTypeRegistry types = new SimpleTypeRegistry();
    types.addAll(registry);
    types.register("ApplicationConfiguration", ApplicationConfiguration.class, ApplicationConfiguration::new);
    if (to != null) {
      types.register(registry.getTypeName(from.getClass()), from.getClass(), () -> to);
    }
    return DocumentIo.documentToObject(DocumentIo.objectToDocument(from, "settings", types), types, problem -> {
      throw new ConfigException(problem.getMessage());
    });
  }

  /** Change sets are not offered: Subversion's own changelists are used. */
  public boolean supportsChangeSets() {
    return false;
  }
}
