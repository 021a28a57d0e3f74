package talvatra;

/** Gives the display texts of actions and custom items. */
public interface Namer {
  String nameOf(MenuAction action);

  String getItemText(String id);

  default String getActionText(MenuAction action) {
    return nameOf(action);
  }
}
