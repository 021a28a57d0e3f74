package talvatra;

import com.syntevo.common.gui.DisplayItem;

/** The text a choice shows: a display item's title, else the value's own text. */
public class ItemLabelProvider {
  public String getLabel(Object item) {
    return item instanceof DisplayItem displayItem ? displayItem.getTitle() : String.valueOf(item);
  }
}
