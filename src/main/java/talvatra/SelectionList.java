/*
 * Provides a labelled single-selection list whose subclasses supply each item's text through
 * getLabel. setItems replaces the content and selects the first item. Selection changes reach each
 * ChangeListener with this list as the source, and getSelectedItem reads the current choice.
 */
package talvatra;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/** A labelled list with one selected item; new items select the first one. */
abstract class SelectionList implements ChangeSource {
  private final Composite control;
  private final Label label;
  private final ListViewer viewer;

  SelectionList(String labelText, @NotNull Composite parent) {
    control = new Composite(parent, SWT.NONE);
    label = new Label(control, SWT.NONE);
    // A colon is appended to the given label text.
    label.setText(labelText + ":");
    viewer = new ListViewer(control, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
    viewer.setContentProvider(ArrayContentProvider.getInstance());
    viewer.setLabelProvider(new LabelProvider() {
      public String getText(Object element) {
        // The viewer asks the subclass for each element's text.
        return getLabel(element);
      }
    });
    // The layout has one filling column with three rows: the label, a related gap and the list,
    // which takes the remaining height.
    final GridLayoutBuilder layout = new GridLayoutBuilder(control);
    layout.fillColumn();
    layout.addPreferredRow();
    layout.addRelatedGapRow();
    layout.addFillRow();
    layout.place(label, 0, 0, 1, 1, false, true, false, false);
    layout.add(viewer.getControl(), 2, 0);
  }

  protected abstract String getLabel(Object entity);

  void setItems(@NotNull List items) {
    viewer.setInput(items);
    // An empty list leaves nothing selected, so getSelectedItem then returns null.
    if (!items.isEmpty()) {
      viewer.setSelection(new StructuredSelection(items.get(0)));
    }
  }

  Object getSelectedItem() {
    // Returns null when nothing is selected.
    return ((IStructuredSelection) viewer.getSelection()).getFirstElement();
  }

  void addListener(@NotNull ChangeListener listener) {
    // Each call adds a separate viewer listener, so registering the same listener twice notifies
    // it twice.
    viewer.addSelectionChangedListener(event -> listener.handleEvent(this));
  }

  void register(@NotNull ButtonRegistry mnemonics) {
    // The label is registered so that its mnemonic can take part in the registry.
    mnemonics.add(label);
  }

  Control getControl() {
    return control;
  }
}
