/*
 * Keeps the chosen colour and shows it as a 32 by 12 swatch image on the button, replacing and
 * freeing the image on each change and on disposal.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** A button showing a colour; pressing it lets the user pick another one. */
public final class ColorEditor {
  private final Button button;
  private RGB color = new RGB(0, 0, 0);

  public ColorEditor(@NotNull Composite parent) {
    button = new Button(parent, SWT.PUSH);
    button.addListener(SWT.Selection, e -> {
      final ColorDialog dialog = new ColorDialog(button.getShell());
      dialog.setRGB(color);
      final RGB chosen = dialog.open();
      // A cancelled dialog returns null and keeps the colour.
      if (chosen != null) {
        setColor(chosen);
      }
    });
    button.addListener(SWT.Dispose, e -> disposeImage());
    // Draws the initial black swatch so the button shows an image from the start.
    setColor(color);
  }

  public Button getControl() {
    return button;
  }

  public RGB getColor() {
    return color;
  }

  public void setColor(@NotNull RGB color) {
    this.color = color;
    disposeImage();
    final Image image = new Image(button.getDisplay(), 32, 12);
    final GC gc = new GC(image);
    final Color swatch = new Color(color);
    gc.setBackground(swatch);
    gc.fillRectangle(0, 0, 32, 12);
    // The border uses 31 and 11 because SWT outlines span one pixel more than the given width and
    // height.
    gc.drawRectangle(0, 0, 31, 11);
    gc.dispose();
    button.setImage(image);
  }

  private void disposeImage() {
    if (button.getImage() != null) {
      button.getImage().dispose();
    }
  }
}
