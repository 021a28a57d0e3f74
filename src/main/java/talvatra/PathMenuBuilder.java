/*
 * Builds a readable path for each action item while walking a menu. onMenu pushes each sub menu's
 * name onto a stack around that sub menu's visit. onItem joins the stack with the item's name and
 * passes the result to appendItem. resolvePath uses this with a PathFinder to look up one action's
 * path.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class PathMenuBuilder extends MenuVisitor {
  private final List pathStack = new ArrayList();
  private final Namer namer;

  public static String resolvePath(MenuAction actionId, MenuWalker menuWalker, Namer namer) {
    // A one-slot array lets PathFinder hand back its match, and the slot stays null if no item
    // matches.
    final String[] result = new String[1];
    menuWalker.walk(new PathFinder(namer, actionId, result));
    return result[0];
  }

  public PathMenuBuilder(@NotNull Namer namer) {
    this.namer = namer;
  }

  protected abstract void appendItem(String path, MenuAction actionId);

  public void onItem(@NotNull MenuAction id) {
    final StringBuilder builder = new StringBuilder();
    for (Iterator i = pathStack.iterator(); i.hasNext();) {
      final Object part = i.next();
      builder.append((String) part);
    }

    String name = namer.nameOf(id);
    if (name.endsWith(Strings.SUFFIX)) {
      name = name.substring(0, name.length() - Strings.SUFFIX.length());
    }

    builder.append(name);

    appendItem(builder.toString(), id);
  }

  public void onMenu(@NotNull MenuStructure menuStructure) {
    // Example: an item named Copy visited inside sub menu View, then inside Edit, gets the path
    // "View | Edit | Copy". The pop afterwards keeps sibling menus out of later paths.
    pathStack.add(menuStructure.getName() + " | ");
    super.onMenu(menuStructure);
    pathStack.remove(pathStack.size() - 1);
  }
}
