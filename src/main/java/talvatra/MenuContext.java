package talvatra;

/** The window a menu is shown for: it resolves the actions and parents the dialogs. */
public interface MenuContext extends ActionResolver, ShellProvider {
}
