/*
 * Returns the default display's shared system images, which SWT owns, so callers must not dispose
 * them.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/** The system's message icons. */
final class Icons {
  static Image error() {
    return Display.getDefault().getSystemImage(SWT.ICON_ERROR);
  }

  static Image warning() {
    return Display.getDefault().getSystemImage(SWT.ICON_WARNING);
  }
}
