package talvatra;

import org.jetbrains.annotations.NotNull;

/** The entries a list view offers; the view shows what the list holds. */
final class AvailableItems {
  private final ItemView view;
  private final ItemList items;

  AvailableItems(@NotNull ItemView view) {
    this.view = view;
    this.items = new ItemList(view::refresh);
  }

  void setContentProvider(@NotNull ItemContentProvider provider) {
    view.viewer.setContentProvider(provider);
    view.viewer.setInput(items);
  }

  ItemList getItems() {
    return items;
  }

  ItemView getViewer() {
    return view;
  }

  ItemView getSelectionModel() {
    return view;
  }
}
