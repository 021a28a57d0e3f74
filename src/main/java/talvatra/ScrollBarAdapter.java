/*
 * Scroll bar binding that reads both the scroll bar and its scrollability from the owner view's
 * verticalScroller on each call, and passes the always-visible list to the base class.
 */
package talvatra;

import java.util.List;

import org.eclipse.swt.widgets.ScrollBar;
import org.jetbrains.annotations.NotNull;

class ScrollBarAdapter extends ScrollBarBinding
{
  final MergeView owner;

  public ScrollBarAdapter(MergeView owner, @NotNull List alwaysVisible)
  {
    super(alwaysVisible);

    this.owner = owner;
  }

  @NotNull
  @Override
  protected ScrollBar getScrollBar()
  {
    ScrollBar scrollBar = this.owner.verticalScroller.getScrollBar();
    // A null scroll bar from verticalScroller fails here with IllegalStateException rather than
    // reaching the base class.
    if (scrollBar == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }return scrollBar;
  }

  @Override
  protected boolean isScrollable() {
    return this.owner.verticalScroller.isScrollable();
  }
}
