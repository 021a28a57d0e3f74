/*
 * Node filter that keeps every menu node except placeholders.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class NonPlaceholderFilter implements NodeFilter<MenuItemNode> {
    final MenuStructureEditor owner;

    NonPlaceholderFilter(MenuStructureEditor owner) {
        this.owner = owner;
    }

    public boolean accepts(@NotNull MenuItemNode data) {
        return !data.isPlaceholder();
    }
}
