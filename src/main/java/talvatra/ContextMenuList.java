/*
 * A SelectionList that labels each item with its ContextMenuEntry name. getLabel casts every item,
 * so only ContextMenuEntry objects may be put into it. The owning page is kept in a field.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

class ContextMenuList
        extends SelectionList {

    final ContextMenuSettingsPage owner;

    ContextMenuList (final ContextMenuSettingsPage owner, final String label, final Composite parent) {
        super(label, parent);
        this.owner = owner;
    }

    @NotNull
    protected String getEntryName (@NotNull final ContextMenuEntry entry) {
        return entry.name;
    }

    @Override
    protected String getLabel (final Object entity) {
        return this.getEntryName((ContextMenuEntry)entity);
    }
}
