/*
 * Pairs a menu walker with a MenuStructureEditor built over it. load gives the editor the holder's
 * control panel, a fresh structure named after that panel, and the actions collected from the
 * walker. store only asks the editor to save and does not read the holder.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** The control panel page: the control panel's structure of a settings holder in a menu structure editor. */
final class ControlPanel {
  private final MenuWalker groups;
  private final MenuStructureEditor editor;

  private ControlPanel(MenuWalker groups, MenuStructureEditor editor) {
    this.groups = groups;
    this.editor = editor;
  }

  static ControlPanel create(@NotNull MenuWalker groups, @NotNull Namer actions, @NotNull MenuContext context) {
    return new ControlPanel(groups, new MenuStructureEditor(groups, actions, context));
  }

  String getTitle() {
    return "Control Panel";
  }

  Control createControl(@NotNull Composite parent) {
    final ButtonRegistry mnemonics = ButtonRegistry.createSecondary();
    final Control control = editor.createControl(mnemonics, parent);
    // Comes after createControl, so the assignment covers whatever the editor put into the
    // registry while building.
    mnemonics.assign();
    return control;
  }

  void load(@NotNull SettingsHolder holder) {
    editor.setStructure(holder.getControlPanel(), new MenuStructure(holder.getControlPanel().getName()), ActionRegistry.collectActions(groups));
  }

  void store(@NotNull SettingsHolder holder) {
    editor.saveStructure();
  }
}
