package talvatra;

import java.util.List;

/** Applies entries dropped onto a view. */
interface EntryEditor {
  void edit(List items);
}
