/*
 * Names a message-dialog kind and builds its icon control. The control shows the small system
 * icon, a 64-pixel application image, or the large icon, optionally with a 32-pixel application
 * image drawn over it.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.jface.window.Window;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Kind of a message dialog with its icons.
 */
public final class MessageType extends EnumValue {
    private final Image icon;
    /**
     * Null for kinds without a large variant; IconPaintListener reads it directly.
     */
    final Image largeIcon;

    MessageType(String name, @NotNull Image icon, @Nullable Image largeIcon) {
        super(name);

        this.icon = icon;
        this.largeIcon = largeIcon;
    }

    public Control createControl(Composite parent) {
        // The system property ui.messageDialogs.largeIcon decides the path and defaults to true
        // only on macOS; when it is false, the small icon is always used.
        if (!Boolean.parseBoolean(System.getProperty("ui.messageDialogs.largeIcon", String.valueOf(OsInfo.isMac())))) {
            Label label = new Label(parent, SWT.NONE);
            label.setImage(icon);
            return label;
        }

        // Without a large icon, the application image of width 64 stands in; if there is none, a
        // warning is logged and the small icon is shown.
        if (largeIcon == null) {
            Image image = findImageOfWidth(64);
            if (image != null) {
                Label label = new Label(parent, SWT.NONE);
                label.setImage(image);
                return label;
            } else {
                AbstractMessageDialog.LOG.warn("No application image found for size 64!");
                Label label = new Label(parent, SWT.NONE);
                label.setImage(icon);
                return label;
            }
        } else {
            // With a large icon, a 32-wide application image is painted over it; without such an
            // image, the large icon is shown alone.
            Image image = findImageOfWidth(32);
            if (image == null) {
                Label label = new Label(parent, SWT.NONE);
                label.setImage(largeIcon);
                return label;
            } else {
                // large icon with the application image drawn over its lower right part
                Rectangle bounds = largeIcon.getBounds();
                // The composite reports exactly the large icon's size, and IconPaintListener draws
                // both images into it.
                Composite composite = new FixedSizeComposite(this, parent, SWT.NONE, bounds);
                composite.addPaintListener(new IconPaintListener(this, image));
                return composite;
            }
        }
    }

    private Image findImageOfWidth(final int width) {
        // Returns the first default window image whose width matches exactly, or null when none
        // does.
        for (Image image : Window.getDefaultImages()) {
            if (image.getBounds().width == width) {
                return image;
            }
        }

        return null;
    }
}
