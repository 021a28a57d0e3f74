package talvatra;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * An application action; the object is its own id, stored under its name.
 */
public class MenuAction {
  private static final Map registry = new HashMap();

  private final String id;
  private String text;

  public MenuAction(@NotNull String id, @NotNull String text) {
    this.id = id;
    this.text = text;
    registry.put(id, this);
  }

  public static MenuAction load(String key, @NotNull ConfigReader in) {
    final String id = in.readString(key, null);
    final MenuAction action = (MenuAction) registry.get(id);
    if (action == null) {
      throw new DataException("Unknown action " + id);
    }
    return action;
  }

  public void save(String key, @NotNull ConfigWriter out) {
    out.writeString(key, id);
  }

  public String getId() {
    return id;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  protected void execute(Object param) {
  }

  protected boolean canExecute(Object param) {
    return true;
  }

  @Override
  public String toString() {
    return id;
  }

  public String getName() {
    return id;
  }

  public void write(String key, @NotNull ConfigWriter out) {
    save(key, out);
  }

  public static MenuAction readFrom(String key, @NotNull ConfigReader in) {
    return load(key, in);
  }

  /** Points working copies at a repository's new location; no menu offers it yet. */
  public static final MenuAction RELOCATE = new MenuAction("modify.relocate", "Relocate" + Strings.SUFFIX);
}
