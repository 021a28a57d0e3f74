/*
 * Turns an item view into a drop target for entries dragged from a tree. The transferred data is
 * not read: dragOver and drop use the static TreeDragSupport.dragged list, so a drop is accepted
 * only while that list is set.
 */
package talvatra;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.jetbrains.annotations.NotNull;

/** Lets tree nodes be dropped onto a list; the handler's editor, if it gives one, takes them. */
final class DropSupport {
  static void install(@NotNull ItemView view, final int operations, @NotNull final EditHandler handler) {
    final DropTarget target = new DropTarget(view.getControl(), operations);
    target.setTransfer(new Transfer[] {StringArrayTransfer.getInstance()});
    target.addDropListener(new DropTargetAdapter() {
      public void dragEnter(DropTargetEvent event) {
        // Entering runs the same check as moving over the view, so the drop feedback is right from
        // the first event.
        dragOver(event);
      }

      public void dragOver(DropTargetEvent event) {
        // The operations given to install are offered only while a tree drag is running and the
        // handler accepts its entries; otherwise DROP_NONE refuses the drop.
        event.detail = TreeDragSupport.dragged != null && handler.accepts(TreeDragSupport.dragged) ? operations : DND.DROP_NONE;
      }

      public void drop(DropTargetEvent event) {
        // When the handler gives no editor, or no tree drag is running, the drop does nothing.
        final EntryEditor editor = TreeDragSupport.dragged == null ? null : handler.getEditor();
        if (editor != null) {
          editor.edit(TreeDragSupport.dragged);
        }
      }
    });
  }
}
