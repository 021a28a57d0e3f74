/*
 * Edit handler that accepts every entry list, reports priority 0 and supplies no editor.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.Nullable;

class EmptyHandler implements EditHandler {
    final MenuStructureEditor owner;

    EmptyHandler(MenuStructureEditor owner) {
        this.owner = owner;
    }

    public int getPriority() {
        return 0;
    }

    public boolean accepts(List info) {
        return true;
    }

    /**
     * Null means no editor is offered for the entries it accepts.
     */
    @Nullable
    public EntryEditor getEditor() {
        return null;
    }
}
