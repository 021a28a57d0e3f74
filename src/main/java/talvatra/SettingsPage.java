package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** A page of a settings dialog: a title for the page tree and the page's controls. */
public interface SettingsPage {
  String getTitle();

  @NotNull
  Control createControl(@NotNull Composite parent);
}
