/*
 * Holds one project's roots, optional name, file filter, settings and change sets, and writes and
 * reads them through ConfigWriter and ConfigReader. Instances come from three factories:
 * fromProjectFile takes default settings from the preferences, create takes given settings, and
 * createEmpty returns a bare instance for load to fill. The name, file filter and change-set store
 * are derived or created lazily on first access. load accepts a roots list, a single root file or
 * neither, and takes settings from either the settings entry or the older uiSettings entry.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Project implements ProjectEntry
{
  /**
   * Settings come from preferences.createDefaultProjectSettings(), so preferences must not be
   * null.
   */
  public static Project fromProjectFile(File base, ApplicationPreferences preferences)
  {
    if (base == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    final Project project = new Project(new ProjectRoots(base), preferences.createDefaultProjectSettings());
    if (project == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return project;
  }

  public static Project create(File location, ProjectSettings settings)
  {
    if (location == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    final Project project = new Project(new ProjectRoots(location), settings);
    if (project == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return project;
  }

  /**
   * Leaves every field null; getName, getLocation and getDisplayName then need load to have set
   * the roots first.
   */
  public static Persistable createEmpty()
  {
    final Project project = new Project();
    if (project == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return project;
  }

  private ProjectRoots roots;
  private String name;
  private FileFilterSettings fileFilter;
  private ProjectSettings settings;
  private ProjectState cachedState;
  private ChangeSetStore changeSets;

  private Project()
  {
  }

  private Project(ProjectRoots roots, ProjectSettings settings)
  {
    if (settings == null)
    {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    this.roots = roots;
    this.settings = settings;
  }

  public String getName()
  {
    // A name cleared with setName(null) is derived again from the roots on the next call.
    if (name == null)
    {
      name = roots.getDisplayString();
    }
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getLocation()
  {
    final String location = roots.getDisplayString();
    if (location == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return location;
  }

  /**
   * Name and roots are joined with no separator in between; with no name only the roots text
   * remains.
   */
  public String getDisplayName()
  {
    final StringBuilder builder = new StringBuilder();
    if (name != null)
    {
      builder.append(name);
    }
    roots.appendTo(builder);

    final String result = builder.toString();
    if (result == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }

  @Override
  public String toString()
  {
    return "project '" + name + "', roots: " + roots;
  }

  public ProjectRoots getRoots()
  {
    return roots;
  }

  public void setRoots(ProjectRoots roots)
  {
    this.roots = roots;
  }

  public FileFilterSettings getFileFilter()
  {
    if (fileFilter == null)
    {
      fileFilter = new FileFilterSettings();
    }
    final FileFilterSettings result = fileFilter;
    if (result == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }

  public ProjectSettings getSettings()
  {
    return settings;
  }

  /**
   * Returns null while the store is disabled; otherwise the same store instance is returned on
   * every call, created on the first one.
   */
  public ChangeSetStore getChangeSets(SettingsStore store)
  {
    if (!store.isEnabled())
    {
      return null;
    }

    if (changeSets == null)
    {
      changeSets = new ChangeSetStore();
    }
    return changeSets;
  }

  public void clearCachedState()
  {
    cachedState = null;
  }

  public void save(ConfigWriter config)
  {
    if (config == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    config.writeList("roots", ProjectRoots.toList(roots));
    config.writeString("name", name);
    config.writeObject("fileFilter", fileFilter);
    config.writeObject("settings", settings);
    config.writeObject("changeSets", changeSets);
  }

  public void load(ConfigReader config)
  {
    if (config == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // Roots are taken from the "roots" list first, then from a single "root" file, and otherwise
    // set to an empty root list.
    final List rootsList = new ArrayList();
    config.readList("roots", rootsList);
    if (rootsList.size() > 0)
    {
      roots = ProjectRoots.fromList(rootsList);
    }
    else
    {
      final File root = ConfigUtils.readFile(config, "root", (File) null);
      if (root != null)
      {
        roots = new ProjectRoots(root);
      }
      else
      {
        roots = new ProjectRoots(Collections.emptyList());
      }
    }

    name = config.readString("name", name);
    fileFilter = (FileFilterSettings) config.readObject("fileFilter", fileFilter);
    // The default is null, so any settings already held are replaced by what is stored, or by the
    // fallback below.
    settings = (ProjectSettings) config.readObject("settings", (Persistable) null);
    changeSets = (ChangeSetStore) config.readObject("changeSets", (Persistable) null);

    // With no "settings" entry, the project settings are made from the older "uiSettings" entry.
    if (settings == null)
    {
      settings = new ProjectSettings((ProjectUiSettings) config.readObject("uiSettings", (Persistable) null));
    }
  }
}
