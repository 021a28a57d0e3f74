package talvatra;

import java.util.Set;

import com.syntevo.common.gui.NamedItem;

/**
 * One context menu in the list. As refresh fills it, fileMenu holds the current structure and
 * directoryMenu the default, while menuTypes holds the allowed actions.
 */
final class ContextMenuEntry
        implements NamedItem {

    final String name;
    final MenuStructure fileMenu;
    final MenuStructure directoryMenu;
    final Set menuTypes;

    ContextMenuEntry (final String name,
                      final MenuStructure fileMenu, final MenuStructure directoryMenu,
                      final Set menuTypes) {
        this.name = name;
        this.fileMenu = fileMenu;
        this.directoryMenu = directoryMenu;
        this.menuTypes = menuTypes;
    }

    public String getDisplayName () {
        return this.name;
    }
}
