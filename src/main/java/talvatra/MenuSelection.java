package talvatra;

import org.eclipse.jface.viewers.StructuredViewer;

/** The selection of a tree: registered actions update their enabled state when it changes. */
final class MenuSelection {
  private final StructuredViewer viewer;

  MenuSelection(StructuredViewer viewer) {
    this.viewer = viewer;
  }

  void register(SelectionAction action) {
    viewer.addSelectionChangedListener(event -> action.update());
    action.update();
  }
}
