/*
 * Draws a one-pixel line in the system normal-shadow color across the full width of its target,
 * one pixel above the bottom edge.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

class SeparatorPainter implements PaintListener {
    final Composite target;
    final MessagePanel panel;

    SeparatorPainter(final MessagePanel messagePanel, Composite target) {
        this.panel = messagePanel;
        this.target = target;
    }

    public void paintControl(final PaintEvent event) {
        final Point size = this.target.getSize();
        event.gc.setBackground(this.target.getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
        // A 400x80 target gets a fill over x 0..399 at y 78. The size is read on every paint, so
        // the line follows resizes.
        event.gc.fillRectangle(0, size.y - 2, size.x, 1);
    }
}
