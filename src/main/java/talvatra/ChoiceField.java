/*
 * Lays out an optional label and a read-only combo in a three-column grid and keeps a value list
 * parallel to the combo items, so an item's index maps back to its value; select and selectFirst
 * notify the selection listeners, while the user's own pick notifies through the combo's selection
 * event.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.WidgetFactory;

/** A drop-down list of values with a label before it; each value shows its own text. */
public final class ChoiceField extends Composite implements ChangeSource {
  private final Label label;
  private final Combo combo;
  private final ItemLabelProvider labels;
  /**
   * Index i holds the value of combo item i; addChoice appends to both so they stay aligned.
   */
  private final List<Object> values = new ArrayList<>();
  private final List<SelectionChangeListener> listeners = new ArrayList<>();

  public static ChoiceField create(String label, @NotNull Composite parent) {
    return new ChoiceField(label, new ItemLabelProvider(), null, parent);
  }

  public static ChoiceField create(String label, @NotNull ItemLabelProvider labels, @NotNull Composite parent) {
    return new ChoiceField(label, labels, null, parent);
  }

  /** The field's row takes the height of the group's rows. */
  public static ChoiceField create(String label, @NotNull SizeGroup rowGroup, @NotNull Composite parent) {
    return new ChoiceField(label, new ItemLabelProvider(), rowGroup, parent);
  }

  private ChoiceField(String labelText, ItemLabelProvider labels, SizeGroup rowGroup, Composite parent) {
    super(parent, SWT.NONE);
    this.labels = labels;
    // A null label text leaves out the label; register and alignWith then do nothing.
    label = labelText != null ? WidgetFactory.createLabel(labelText, this) : null;
    combo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
    combo.addListener(SWT.Selection, e -> fire());
    final GridLayoutBuilder layout = new GridLayoutBuilder(this);
    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    if (rowGroup != null) {
      layout.addRow(0, rowGroup);
    }
    else {
      layout.addRow();
    }
    if (label != null) {
      layout.add(label, 0, 0, false, true, false, false);
    }
    // With a label the combo takes the fill column 2; without one it spans all three columns from
    // 0.
    layout.add(combo, 0, label != null ? 2 : 0, 1, label != null ? 1 : 3);
  }

  public void addChoice(String text, Object value) {
    values.add(value);
    combo.add(text);
  }

  public void addEntry(String text, Object value) {
    addChoice(text, value);
  }

  public void addItem(Object value) {
    addChoice(labels.getLabel(value), value);
  }

  /** Selects the first value when none is selected yet. */
  public void finishItems() {
    if (combo.getSelectionIndex() < 0 && !values.isEmpty()) {
      // SWT's select raises no selection event, so this notifies no listener, unlike select.
      combo.select(0);
    }
  }

  public void selectFirst() {
    select(values.isEmpty() ? null : values.get(0));
  }

  public void select(Object value) {
    // indexOf finds the first equal value, so duplicate values select the first matching item; an
    // unknown or null value clears the selection, and listeners are told either way.
    final int index = values.indexOf(value);
    if (index < 0) {
      combo.deselectAll();
    }
    else {
      combo.select(index);
    }
    fire();
  }

  public void setSelectedItem(Object value) {
    select(value);
  }

  public Object getSelection() {
    final int index = combo.getSelectionIndex();
    // With no item selected, as after deselectAll, gives null.
    return index < 0 ? null : values.get(index);
  }

  public Object getSelectedItem() {
    return getSelection();
  }

  public Label getLabel() {
    return label;
  }

  public Combo getCombo() {
    return combo;
  }

  public void register(@NotNull ButtonRegistry registry) {
    if (label != null) {
      // Only the label can carry a mnemonic; the combo has no text.
      registry.add(label);
    }
  }

  public void addTo(@NotNull ButtonRegistry registry) {
    register(registry);
  }

  /** The label takes the width of the aligner's widest label. */
  public void alignWith(@NotNull WidthAligner aligner) {
    if (label != null) {
      aligner.addLabel(label);
    }
  }

  public void addChangeListener(@NotNull SelectionChangeListener listener) {
    listeners.add(listener);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    combo.setEnabled(enabled);
    if (label != null) {
      label.setEnabled(enabled);
    }
  }

  private void fire() {
    for (SelectionChangeListener listener : new ArrayList<>(listeners)) {
      // Each listener gets a fresh event, and the copied list lets listeners change registrations
      // while being told.
      listener.onChange(new SelectionChangeEvent(this));
    }
  }
}
