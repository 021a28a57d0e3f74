package talvatra;

/** Runs a visitor over the program's menus. */
public interface MenuWalker {
  void walk(MenuVisitor visitor);
}
