package talvatra;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ScrollBar;
import org.jetbrains.annotations.NotNull;

/** Keeps the listed controls, which show what is in view, repainted while the scroll bar moves. */
abstract class ScrollBarBinding {
  private final List alwaysVisible;

  protected ScrollBarBinding(@NotNull List alwaysVisible) {
    this.alwaysVisible = alwaysVisible;
  }

  protected abstract ScrollBar getScrollBar();

  protected abstract boolean isScrollable();

  void install() {
    getScrollBar().addListener(SWT.Selection, e -> {
      if (isScrollable()) {
        for (Object control : alwaysVisible) {
          ((Control) control).redraw();
        }
      }
    });
  }
}
