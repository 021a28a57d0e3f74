/*
 * Action that moves the selected menu tree node one place up or down among its siblings, bound to
 * Alt+Up or Alt+Down. isEnabled reads the selection and computes a target index. perform then
 * reuses those cached values to remove the node and reinsert it, and it restores the node's
 * expanded state before refreshing the tree.
 */
package talvatra;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.swt.SWT;
import org.jetbrains.annotations.NotNull;

final class MoveUpDownAction extends SelectionAction {
  private final boolean backward;
  private MenuItemNode selected;
  private Integer targetIndex;
  final MenuStructureEditor context;

  protected MoveUpDownAction(MenuStructureEditor menuStructureEditor, boolean backward) {
    super(menuStructureEditor.menuSelection);

    context = menuStructureEditor;
    this.backward = backward;
    setText(backward ? "Move Up" : "Move Down");
    setKeyStroke(backward ? KeyStroke.getInstance(SWT.ALT, SWT.ARROW_UP) : KeyStroke.getInstance(SWT.ALT, SWT.ARROW_DOWN));
    setTooltip("");
    menuStructureEditor.menuSelection.register(this);
  }

  /**
   * The selection and target index cached here are what perform uses, so perform must follow a
   * successful isEnabled.
   */
  protected boolean isEnabled(Object actionContext) {
    this.selected = (MenuItemNode) context.menuTree.getSelectedNode();

    if (this.selected == null || this.selected.isPlaceholder()) {
      return false;
    }

    final MenuItemNode parent = (MenuItemNode) selected.getParent();
    final int index = parent.getIndex(selected);
    if (backward) {
      // Example: index 0 has no slot above it and gives null, while index 3 gives 2.
      this.targetIndex = index <= 0 ? null : Integer.valueOf(index - 1);
    }
    else {
      // The last child is always the placeholder
      this.targetIndex = index < parent.getChildCount() - 2 ? Integer.valueOf(index + 1) : null;
    }
    return targetIndex != null;
  }

  protected void perform(Object actionContext) {
    final MenuItemNode target = this.selected;

    final Integer index = this.targetIndex;

    // The expanded flag is saved before the node leaves the tree and is reapplied after
    // reinsertion.
    final boolean expanded = context.menuTree.isExpanded(target);

    final MenuItemNode parent = (MenuItemNode) target.getParent();
    parent.remove(target);
    // Removal shifts the later siblings, so the target index lands one place away. Example: in
    // [a,b,c,d,P], moving b down removes it to get [a,c,d,P], and inserting at 2 gives
    // [a,c,b,d,P].
    parent.insertChild(index.intValue(), target);

    context.menuTree.setExpanded(target, expanded);
    context.menuTree.expandNode(target);
    context.menuTree.refresh();
  }
}
