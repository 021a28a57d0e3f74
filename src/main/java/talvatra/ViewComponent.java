/*
 * Base for window parts whose subclasses build their controls in createContents; create records
 * the parent composite before delegating, so subclasses can read it through getParentComposite
 * while building and afterwards.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** A part of a window that builds its controls in a parent composite. */
abstract class ViewComponent {
  private final ShellProvider context;
  private Composite parentComposite;

  protected ViewComponent(boolean isView, boolean focusable, @NotNull ShellProvider context) {
    this.context = context;
  }

  protected abstract Control createContents(Composite parent);

  public Control create(@NotNull Composite parent) {
    setParentComposite(parent);
    return createContents(parent);
  }

  /**
   * null until create or setParentComposite has run.
   */
  protected Composite getParentComposite() {
    return parentComposite;
  }

  protected void setParentComposite(@NotNull Composite parent) {
    parentComposite = parent;
  }

  public ShellProvider getContext() {
    return context;
  }
}
