package talvatra;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TreeItem;
import org.jetbrains.annotations.NotNull;

/** An entry of the settings dialog's page tree; a group's control is null. */
public record PageNode(@NotNull TreeItem item, Control control) {
}
