package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

/** Images of the list markers, drawn once per program run. */
public final class CommonImages {
  private static Image selected;
  private static Image unselected;

  /** An arrow pointing at the item. */
  public static Image getSelectedImage() {
    if (selected == null) {
      selected = create(true);
    }
    return selected;
  }

  /** Empty, of the same size, so the names stay aligned. */
  public static Image getUnselectedImage() {
    if (unselected == null) {
      unselected = create(false);
    }
    return unselected;
  }

  private static Image create(boolean arrow) {
    final Display display = Display.getDefault();
    final Image image = new Image(display, 16, 16);
    final GC gc = new GC(image);
    gc.setBackground(display.getSystemColor(SWT.COLOR_MAGENTA));
    gc.fillRectangle(0, 0, 16, 16);
    if (arrow) {
      gc.setBackground(display.getSystemColor(SWT.COLOR_LIST_SELECTION));
      gc.fillPolygon(new int[] {4, 3, 12, 8, 4, 13});
    }
    gc.dispose();
    final ImageData data = image.getImageData();
    data.transparentPixel = data.palette.getPixel(display.getSystemColor(SWT.COLOR_MAGENTA).getRGB());
    image.dispose();
    return new Image(display, data);
  }
}
