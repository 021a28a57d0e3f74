/*
 * Puts a titled group of four radio buttons, for merged, mine, theirs and base, into a one-column
 * composite. All four share one RadioGroup. The buttons map is package-visible, so
 * ConflictChoiceGroups selects and reads through it.
 */
package talvatra;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;

import com.syntevo.common.gui.RadioGroup;

/** Radio buttons for the version a conflict is resolved with. */
final class ConflictChoiceGroup extends Composite {
  /**
   * LinkedHashMap keeps the order of the put calls below. That order is also the order in which
   * getChoice checks the buttons.
   */
  final Map<SVNConflictChoice, RadioButton> buttons = new LinkedHashMap<>();

  ConflictChoiceGroup(String title, @NotNull Composite parent) {
    super(parent, SWT.NONE);
    setLayout(new GridLayout());
    final Group group = new Group(this, SWT.NONE);
    group.setText(title);
    group.setLayout(new GridLayout());
    final RadioGroup radios = new RadioGroup();
    buttons.put(SVNConflictChoice.MERGED, new RadioButton(ResolveTexts.getMergedText(), radios, group));
    buttons.put(SVNConflictChoice.MINE_FULL, new RadioButton(ResolveTexts.getMineText(), radios, group));
    buttons.put(SVNConflictChoice.THEIRS_FULL, new RadioButton(ResolveTexts.getTheirsText(), radios, group));
    buttons.put(SVNConflictChoice.BASE, new RadioButton(ResolveTexts.getBaseText(), radios, group));
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Passes the same state to each button, so the buttons follow the composite both ways.
    super.setEnabled(enabled);
    buttons.values().forEach(button -> button.setEnabled(enabled));
  }

  void addTo(@NotNull ButtonRegistry group) {
    // Registers every button with the given registry, in the map's order.
    buttons.values().forEach(button -> button.addTo(group));
  }
}
