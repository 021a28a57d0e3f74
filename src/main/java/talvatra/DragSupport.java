/*
 * Makes a list viewer a drag source for its selected entries and keeps menu actions in step with
 * that selection. install hooks an SWT DragSource that stores the selection in the static dragged
 * field when a drag starts, sends the entries as strings, and clears the field when the drag ends.
 * getSelectedNodes wraps each selected entry together with the list's items.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.jetbrains.annotations.NotNull;

/** Drags the selected entries out of a list; its actions follow the list's selection. */
final class DragSupport {
  /** The entries being dragged, while a drag from a list runs. */
  static List dragged;

  private final AvailableItems items;

  private DragSupport(AvailableItems items) {
    this.items = items;
  }

  static DragSupport install(@NotNull AvailableItems items) {
    final DragSupport support = new DragSupport(items);
    final DragSource source = new DragSource(items.getViewer().getControl(), DND.DROP_MOVE);
    // Only strings cross the transfer; the entry objects themselves stay in the static dragged
    // field while the drag runs.
    source.setTransfer(new Transfer[] {StringArrayTransfer.getInstance()});
    source.addDragListener(new DragSourceAdapter() {
      public void dragStart(DragSourceEvent event) {
        dragged = support.getSelected();
        // A drag with nothing selected is cancelled here.
        event.doit = !dragged.isEmpty();
      }

      public void dragSetData(DragSourceEvent event) {
        event.data = texts(dragged);
      }

      public void dragFinished(DragSourceEvent event) {
        dragged = null;
      }
    });
    return support;
  }

  /**
   * Each value is converted with String.valueOf, so a null entry becomes the text "null".
   */
  static String[] texts(List values) {
    final String[] texts = new String[values.size()];
    for (int i = 0; i < texts.length; i++) {
      texts[i] = String.valueOf(values.get(i));
    }
    return texts;
  }

  void register(@NotNull MenuAction action) {
    // update runs on every selection change and once right away, so the action matches the current
    // selection from the start.
    items.getViewer().viewer.addSelectionChangedListener(event -> action.update());
    action.update();
  }

  List getSelected() {
    return ((IStructuredSelection) items.getViewer().viewer.getSelection()).toList();
  }

  /** The selected entries as nodes that can be taken while the list holds them. */
  List getSelectedNodes() {
    final List nodes = new ArrayList();
    for (Iterator it = getSelected().iterator(); it.hasNext();) {
      // One node per selected entry, in selection order, each paired with the list's item
      // collection.
      nodes.add(new TreeNode(it.next(), items.getItems()));
    }
    return nodes;
  }
}
