/*
 * Scrolled composite whose preferred size is clamped to half the display in each direction, so
 * long details never make the message dialog outgrow the screen.
 */
package talvatra;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

class BoundedScrolledComposite extends ScrolledComposite {
    final AbstractMessageDialog owner;

    BoundedScrolledComposite(AbstractMessageDialog owner, Composite parent, int style) {
        super(parent, style);
        this.owner = owner;
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        // Example: on a 1920x1080 display a preferred 1500x300 becomes 960x300. Each axis is
        // capped on its own, and smaller sizes pass through unchanged.
        final Point size = super.computeSize(wHint, hHint, changed);
        final Rectangle bounds = getDisplay().getBounds();
        if (size.x > bounds.width / 2) {
            size.x = bounds.width / 2;
        }
        if (size.y > bounds.height / 2) {
            size.y = bounds.height / 2;
        }
        return size;
    }
}
