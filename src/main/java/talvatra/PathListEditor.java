/*
 * Builds a panel with a multi-select list and Add and Remove buttons. Add appends the absolute
 * path of a directory chosen in a dialog, and Remove deletes the selected rows. setPaths, getPaths
 * and alignWith use fields that createControl sets, so it must run first.
 */
package talvatra;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** A list of directories with buttons to add (chosen in a directory dialog) and remove them. */
final class PathListEditor {
  private final ShellProvider context;
  private org.eclipse.swt.widgets.List list;
  private Button add;
  private Button remove;

  PathListEditor(@NotNull ShellProvider context) {
    this.context = context;
  }

  Control createControl(@NotNull Composite parent) {
    final Composite panel = new Composite(parent, SWT.NONE);
    list = new org.eclipse.swt.widgets.List(panel, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
    add = new Button(panel, SWT.PUSH);
    add.setText("Add" + Strings.SUFFIX);
    // The chooser hands the chosen directory over as a File, hence the cast.
    add.addListener(SWT.Selection, e -> DirectoryChooser.chooseDirectory(null, "Select a directory.", context, dir -> list.add(((File) dir).getAbsolutePath())));
    remove = new Button(panel, SWT.PUSH);
    remove.setText("Remove");
    // Removes every selected index in one call, so multiple selection is honoured.
    remove.addListener(SWT.Selection, e -> list.remove(list.getSelectionIndices()));
    final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addFillColumn();
    layout.addGapColumn();
    layout.addColumn();
    layout.addRow();
    layout.addGapRow();
    layout.addFillRow();
    layout.add(list, 0, 0, 3, 1);
    layout.add(add, 0, 2, true, true, false, true);
    layout.add(remove, 2, 2, true, true, false, true);
    return panel;
  }

  /** The buttons take the aligner's common width. */
  void alignWith(@NotNull WidthAligner aligner) {
    aligner.addButton(add);
    aligner.addButton(remove);
  }

  /**
   * The raw list must hold only Strings, since toArray into a String array throws
   * ArrayStoreException for any other element.
   */
  void setPaths(@NotNull List paths) {
    list.setItems((String[]) paths.toArray(new String[0]));
  }

  /**
   * A fixed-size view of the list's current items, so adding to or removing from it throws.
   */
  List getPaths() {
    return Arrays.asList(list.getItems());
  }
}
