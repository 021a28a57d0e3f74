package talvatra;

import org.eclipse.swt.widgets.Widget;
import org.jetbrains.annotations.NotNull;

/** Names widgets so that tests and tools can find them. */
public final class WidgetIds {
  public static final String KEY = "talvatra.id";

  public static void setId(@NotNull Widget widget, String id) {
    widget.setData(KEY, id);
  }
}
