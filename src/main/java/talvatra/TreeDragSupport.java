package talvatra;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.jetbrains.annotations.NotNull;

/** Drags the selected nodes of a tree, if the filter accepts each of them. */
final class TreeDragSupport {
  /** The nodes being dragged, while a drag from a tree runs. */
  static List dragged;

  static void install(@NotNull final MenuTree tree, int operations, @NotNull final NodeFilter filter) {
    final DragSource source = new DragSource(tree.getControl(), operations);
    source.setTransfer(new Transfer[] {StringArrayTransfer.getInstance()});
    source.addDragListener(new DragSourceAdapter() {
      public void dragStart(DragSourceEvent event) {
        dragged = tree.getSelectedNodes();
        event.doit = !dragged.isEmpty();
        for (Iterator it = dragged.iterator(); it.hasNext();) {
          event.doit &= filter.accepts(it.next());
        }
      }

      public void dragSetData(DragSourceEvent event) {
        event.data = DragSupport.texts(dragged);
      }

      public void dragFinished(DragSourceEvent event) {
        dragged = null;
      }
    });
  }
}
