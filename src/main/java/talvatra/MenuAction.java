package talvatra;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.bindings.keys.KeyStroke;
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
    if (uiAction != null) {
      uiAction.setText(text);
    }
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

  private UiAction uiAction;
  private KeyStroke keyStroke;

  /** An action of a window's own: it has no id and is not stored. */
  protected MenuAction() {
    this.id = null;
  }

  public static MenuAction get(String id) {
    return (MenuAction) registry.get(id);
  }

  public void setTooltip(String tooltip) {
    getUiAction().setToolTipText(tooltip);
  }

  public void setKeyStroke(KeyStroke keyStroke) {
    this.keyStroke = keyStroke;
  }

  public KeyStroke getKeyStroke() {
    return keyStroke;
  }

  /** The action for buttons and menus of a window's own; update() brings its enabled state up to date. */
  public UiAction getUiAction() {
    if (uiAction == null) {
      uiAction = new UiAction(text, toggle ? IAction.AS_CHECK_BOX : IAction.AS_PUSH_BUTTON) {
        protected void onAction() {
          if (MenuAction.this.canExecute(tab)) {
            MenuAction.this.execute(tab);
          }
        }
      };
    }
    return uiAction;
  }

  public void update() {
    getUiAction().setEnabled(canExecute(tab));
  }
  /** Points working copies at a repository's new location; no menu offers it. */
  public static final MenuAction RELOCATE = new MenuAction("modify.relocate", "Relocate" + Strings.SUFFIX);

  private MenuTab tab;
  private boolean toggle;

  /** An action of a tab's own: its buttons and menu items run it with the tab as parameter. */
  protected MenuAction(@NotNull MenuTab tab) {
    this();
    this.tab = tab;
  }

  /** A toggle shows as a check item; call before the action is first shown. */
  public void setToggle(boolean toggle) {
    this.toggle = toggle;
  }

  public void setChecked(boolean checked) {
    getUiAction().setChecked(checked);
  }

  /** The program, for actions of its menu bar that work on its selection. */
  protected ActionContext actionContext;

  protected MenuAction(@NotNull String id, @NotNull String text, @NotNull ActionContext actionContext) {
    this(id, text);
    this.actionContext = actionContext;
  }

  protected boolean isAvailable(MenuElement node, ActionContext context) {
    return true;
  }

  protected void unsupported(MenuStructure menu, MenuElement pivot) {
  }

  protected void runAction(MenuStructure menu, ActionContext context) {
  }

  /** Copies a directory into the repository; no menu offers it. */
  public static final MenuAction IMPORT = new MenuAction("repository.import", "Import" + Strings.SUFFIX);
}
