package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/** Makes the colour editors of a settings page; they can be changed only while it is enabled. */
public interface ColorEditorFactory {
  Label createLabel(String text, @NotNull Composite parent);

  ColorEditor createEditor(@NotNull Composite parent);

  boolean isEnabled();
}
