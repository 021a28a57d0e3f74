/*
 * On each resize, recomputes the scrolled details area's minimum content size through the owner's
 * updateScrollSize, so the wrapped text and scroll ranges follow the new width.
 */
package talvatra;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Control;

class ResizeListener extends ControlAdapter {
    final ScrolledComposite composite;
    final Control control;
    final AbstractMessageDialog owner;

    ResizeListener(AbstractMessageDialog owner, ScrolledComposite composite, Control control) {
        this.owner = owner;
        this.composite = composite;
        this.control = control;
    }

    public void controlResized(ControlEvent e) {
        owner.updateScrollSize(composite, control);
    }
}
