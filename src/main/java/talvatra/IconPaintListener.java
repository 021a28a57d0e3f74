/*
 * Paints the owner's large icon at the origin and this listener's image at offset 32,32 on top of
 * it.
 */
package talvatra;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;

class IconPaintListener implements PaintListener {
    final Image image;
    final MessageType owner;

    IconPaintListener(MessageType owner, Image image) {
        this.owner = owner;
        this.image = image;
    }

    public void paintControl(PaintEvent e) {
        e.gc.drawImage(owner.largeIcon, 0, 0);
        // Drawn second, so it lies over the large icon.
        e.gc.drawImage(image, 32, 32);
    }
}
