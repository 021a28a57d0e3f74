package talvatra;

import java.util.List;

import com.syntevo.q.gui.ModelListener;

/** Items of which some are enabled and one may be the selected one; listeners hear of each change. */
public interface StatusListModel {
  List getItems();

  boolean isEnabled(StatusItem item);

  StatusItem getSelectedItem();

  void addListener(ModelListener listener);
}
