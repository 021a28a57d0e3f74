package talvatra;

import java.util.List;

/** Takes the entries dropped onto a view: the handler that accepts them gives the editor that does it. */
interface EditHandler {
  int getPriority();

  boolean accepts(List items);

  EntryEditor getEditor();
}
