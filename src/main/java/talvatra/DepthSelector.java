/*
 * Shows one radio button per Depth in a titled group and reads the chosen depth back from those
 * buttons. createControl has to run before the other methods, because it fills the map that
 * setAllowAll, setDepth, getDepth and addTo work on; before it, setDepth finds no button. Each
 * button's selection listener calls whatever DepthListener is set at that moment, so setListener
 * may come before or after createControl.
 */
package talvatra;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.jetbrains.annotations.NotNull;

import com.syntevo.common.gui.RadioGroup;

/** Radio buttons for the depth; without allowAll only EMPTY can be chosen. */
final class DepthSelector {
  /**
   * EnumMap iterates in Depth's declared order, so getDepth checks EMPTY first and INFINITY last.
   */
  private final Map<Depth, RadioButton> buttons = new EnumMap<>(Depth.class);
  private DepthListener listener;

  DepthSelector(@NotNull ShellProvider owner) {
  }

  Control createControl(@NotNull SizeGroup sizeGroup, @NotNull Composite parent) {
    final Group group = new Group(parent, SWT.NONE);
    group.setText("Depth");
    group.setLayout(new GridLayout());
    final RadioGroup radios = new RadioGroup();
    for (Depth depth : Depth.values()) {
      final RadioButton button = new RadioButton(depth.getLabel(), radios, group);
      // The listener field is read at each click rather than captured here, so a listener set
      // later is still called; with none set, clicks only change the selection.
      button.addListener(source -> {
        if (listener != null) {
          listener.refresh();
        }
      });
      buttons.put(depth, button);
    }
    return group;
  }

  void setAllowAll(boolean allowAll) {
    for (Map.Entry<Depth, RadioButton> entry : buttons.entrySet()) {
      // EMPTY is enabled whatever allowAll is, so at least one choice remains available.
      entry.getValue().setEnabled(allowAll || entry.getKey() == Depth.EMPTY);
    }
  }

  void setDepth(@NotNull Depth depth) {
    buttons.get(depth).select();
  }

  Depth getDepth() {
    for (Map.Entry<Depth, RadioButton> entry : buttons.entrySet()) {
      if (entry.getValue().isSelected()) {
        return entry.getKey();
      }
    }
    // With no button selected, or before createControl has filled the map, EMPTY is reported.
    return Depth.EMPTY;
  }

  void setListener(DepthListener listener) {
    this.listener = listener;
  }

  void addTo(@NotNull ButtonRegistry group) {
    buttons.values().forEach(button -> button.addTo(group));
  }
}
