package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** The view a content page shows; it refreshes on request until it is disposed. */
public interface ContentView extends Refreshable {
  Control createControl(boolean focusable, @NotNull Composite parent);

  boolean isDisposed();
}
