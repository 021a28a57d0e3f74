/*
 * Composite whose preferred size is the size of the rectangle it was given; MessageType sizes it
 * to the large icon so the painted overlay area matches that icon.
 */
package talvatra;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

class FixedSizeComposite extends Composite {
    final Rectangle bounds;
    final MessageType owner;

    FixedSizeComposite(MessageType owner, Composite parent, int style, Rectangle bounds) {
        super(parent, style);

        this.owner = owner;
        this.bounds = bounds;
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        // The hints and the changed flag are ignored.
        return new Point(bounds.width, bounds.height);
    }
}
