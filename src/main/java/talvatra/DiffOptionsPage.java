package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** The tool bar page: the tool bar's structure in a menu structure editor. */
final class DiffOptionsPage {
  private final MenuWalker groups;
  private final MenuStructureEditor editor;

  DiffOptionsPage(@NotNull MenuWalker groups, @NotNull Namer actions, @NotNull MenuContext context) {
    this.groups = groups;
    this.editor = new MenuStructureEditor(groups, actions, context);
  }

  String getTitle() {
    return "Toolbar";
  }

  Control createControl(@NotNull Composite parent) {
    final ButtonRegistry mnemonics = ButtonRegistry.createSecondary();
    final Control control = editor.createControl(mnemonics, parent);
    mnemonics.assign();
    return control;
  }

  /** Edits the tool bar; without defaults given, Reset restores the program's default tool bar. */
  void load(@NotNull MenuStructure toolbar, MenuStructure defaults) {
    editor.setStructure(toolbar, defaults != null ? defaults : MenuSettings.getDefaults().getToolbar(), ActionRegistry.collectActions(groups));
  }

  /** Writes the edits into the tool bar given to load. */
  void store(@NotNull MenuStructure toolbar) {
    editor.saveStructure();
  }
}
