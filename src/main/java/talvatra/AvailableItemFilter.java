package talvatra;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/** Shows the entries that are still available, or with inverted set the others. */
final class AvailableItemFilter extends ViewerFilter {
  private final MenuStructureEditor owner;
  private final boolean inverted;

  AvailableItemFilter(MenuStructureEditor owner, boolean inverted) {
    this.owner = owner;
    this.inverted = inverted;
  }

  public boolean select(Viewer viewer, Object parent, Object element) {
    return owner.availableTree.getItems().contains(element) != inverted;
  }
}
