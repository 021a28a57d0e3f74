/*
 * Holds two RGB references that callers read and replace freely; nothing here copies them, so
 * changing the fields of a returned RGB changes the pair itself.
 */
package talvatra;

import org.eclipse.swt.graphics.RGB;
import org.jetbrains.annotations.NotNull;

/** A colour for the normal and for the selected state. */
public final class ColorPair {
  private RGB normal;
  private RGB selected;

  public ColorPair(@NotNull RGB normal, @NotNull RGB selected) {
    this.normal = normal;
    this.selected = selected;
  }

  public RGB getNormal() {
    return normal;
  }

  public void setNormal(@NotNull RGB normal) {
    this.normal = normal;
  }

  public RGB getSelected() {
    return selected;
  }

  public void setSelected(@NotNull RGB selected) {
    this.selected = selected;
  }
}
