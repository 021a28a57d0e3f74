package talvatra;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/** Offers all entries in their order; a filter picks those the view shows. */
final class ItemContentProvider implements IStructuredContentProvider {
  private final List items;

  ItemContentProvider(List items) {
    this.items = items;
  }

  public Object[] getElements(Object input) {
    return items.toArray();
  }
}
