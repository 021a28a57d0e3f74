/*
 * Renders menu tree nodes as text cells with no icons, no cell editor and no row styling.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.syntevo.q.gui.CellContent;
import org.eclipse.jface.viewers.CellEditor;

class ItemRenderer extends NodeRenderer<MenuItemNode> {
    final MenuStructureEditor owner;

    ItemRenderer(MenuStructureEditor owner) {
        this.owner = owner;
    }

    @Override
    @Nullable
    protected Image getIcon(@NotNull MenuItemNode data, @NotNull NodeColumn column) {
        return null;
    }

    /**
     * Placeholders show fixed text in gray. Separators show "---". Other items take their text
     * from owner.menuSource.
     */
    public void updateCell(@NotNull MenuItemNode data, @NotNull NodeColumn column, @NotNull CellContent cell) {
        // Checked before the separator test, so a node that is both shows the placeholder text.
        if (data.isPlaceholder()) {
            cell.setColor(SWT.COLOR_GRAY);
            cell.setText("< placeholder >");
        } else if (data.isSeparator()) {
            cell.setText("---");
        } else {
            // Only this branch consults the menu source for the text.
            cell.setText(data.getText(owner.menuSource));
        }
    }

    @Nullable
    public CellEditor getCellEditor() {
        return null;
    }

    /**
     * Leaves the row unchanged; all content comes from updateCell.
     */
    public void renderRow(@NotNull MenuItemNode data, @NotNull CellContent cell) {}
}
