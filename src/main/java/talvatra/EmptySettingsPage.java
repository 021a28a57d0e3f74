package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** A settings page whose settings hold nothing: it has its title and no controls. */
abstract class EmptySettingsPage implements SettingsPage {
  private final String title;

  EmptySettingsPage(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  @NotNull
  public Control createControl(@NotNull Composite parent) {
    return new Composite(parent, SWT.NONE);
  }

  /** The sections hold no fields, so there is nothing to show or take. */
  void loadFrom(Object... sections) {
  }

  void saveTo(Object... sections) {
  }
}
