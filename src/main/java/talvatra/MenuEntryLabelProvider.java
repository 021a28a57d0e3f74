/*
 * Labels menu entries with their own label text through a default-type text label model, and
 * passes the coloring switch straight to the base provider.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class MenuEntryLabelProvider extends AbstractLabelProvider<MenuEntry> {
    final MenuStructureEditor owner;

    MenuEntryLabelProvider(MenuStructureEditor owner, boolean disableColoring) {
        super(disableColoring);
        this.owner = owner;
    }

    @Override
    @NotNull
    protected LabelModel createModel() {
        return new TextLabelModel(LabelModelType.DEFAULT);
    }

    public String getLabel(@NotNull MenuEntry info) {
        return info.getLabel();
    }
}
