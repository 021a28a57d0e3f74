package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** A page showing a content view; it starts, and its view is first refreshed, once the page has been shown. */
abstract class ContentPage {
  final ContentView contentView;
  boolean started;

  protected ContentPage(@NotNull ContentView contentView) {
    this.contentView = contentView;
  }

  /** Builds the page; the start follows when the events already pending have been handled. */
  Control createControl(@NotNull Composite parent) {
    final Control control = new ContentPanelFactory(this).createControl(parent);
    parent.getDisplay().asyncExec(new DeferredRefreshTask(this));
    return control;
  }

  /** Begins the page's work, e.g. loading what the view shows. */
  protected abstract void start();
}
