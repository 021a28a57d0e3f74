package talvatra;

import java.util.Set;

import com.syntevo.common.gui.NamedItem;

/**
 * One context menu in the list: its current structure, its default structure and its allowed
 * actions.
 */
final class ContextMenuEntry
        implements NamedItem {

    final String name;
    final MenuStructure menu;
    final MenuStructure defaultMenu;
    final Set allowedActions;

    ContextMenuEntry (final String name,
                      final MenuStructure menu, final MenuStructure defaultMenu,
                      final Set allowedActions) {
        this.name = name;
        this.menu = menu;
        this.defaultMenu = defaultMenu;
        this.allowedActions = allowedActions;
    }

    public String getDisplayName () {
        return this.name;
    }
}
