/*
 * Provides a labelled single-line revision input with a "..." button. The button pops up a menu of
 * log entries that a supplier fetches on every click. Each edit of the text notifies the
 * registered ChangeListeners, including edits made by choosing a menu item or calling
 * setRevisionValue. The typed text is read back as a number or null for HEAD, and validate checks
 * it separately, so callers should validate before they trust getRevision.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNLogEntry;

/** A revision input: label, text (empty or HEAD for the latest revision) and a button offering the revisions its history supplies. */
public class RevisionField extends Composite implements ValidatedControl, ChangeSource {
  private final Label label;
  private final Text text;
  private final Button historyButton;
  private final List<ChangeListener> listeners = new ArrayList<>();

  public RevisionField(String labelText, @NotNull Supplier<List<SVNLogEntry>> history, @NotNull Composite parent) {
    super(parent, SWT.NONE);
    label = new Label(this, SWT.NONE);
    label.setText(labelText);
    text = new Text(this, SWT.BORDER | SWT.SINGLE);
    text.setMessage("HEAD");
    // The listener list is copied before the loop, so a listener that registers another one during
    // the event does not disturb the iteration.
    text.addListener(SWT.Modify, event -> {
      for (ChangeListener listener : new ArrayList<>(listeners)) {
        listener.handleEvent(this);
      }
    });
    historyButton = new Button(this, SWT.PUSH);
    historyButton.setText("...");
    // The supplier is called on every click, so the menu shows the history as it is at that
    // moment.
    historyButton.addListener(SWT.Selection, event -> showHistory(history.get()));
    // There are five columns: the label, a gap, the text field that takes the spare width, another
    // gap and the button.
    final GridLayoutBuilder layout = new GridLayoutBuilder(this);
    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addGapColumn();
    layout.addColumn();
    layout.addRow();
    layout.add(label, 0, 0, false, true, false, false);
    layout.add(text, 0, 2);
    layout.add(historyButton, 0, 4);
  }

  /** A field whose history is the model's revisions, starting at its initial value. */
  public static RevisionField create(String label, @NotNull RevisionFieldModel model, @NotNull Composite parent, String id) {
    final RevisionField field = new RevisionField(label, model::loadRevisions, parent);
    if (model.getInitial() != null) {
      field.setRevisionValue(model.getInitial());
    }
    WidgetIds.setId(field, id);
    return field;
  }

  /** The entered revision; null for HEAD or an input that is no revision. */
  public Long getRevision() {
    // For example, " 42 " gives 42, "head" and "" give null, and "abc" also gives null. "-5" gives
    // -5, because Long.valueOf accepts a sign.
    final String value = text.getText().trim();
    try {
      return value.isEmpty() || value.equalsIgnoreCase("HEAD") ? null : Long.valueOf(value);
    }
    catch (NumberFormatException e) {
      return null;
    }
  }

  public void setRevisionValue(Long revision) {
    // A null revision clears the text, which is then read back as HEAD and shown with the "HEAD"
    // hint.
    text.setText(revision != null ? String.valueOf(revision) : "");
  }

  public void setRevisionValue(RevisionValue value) {
    setRevisionValue(value != null ? value.revision() : null);
  }

  public void setSelectionState(@NotNull SelectionState state) {
    setEnabled(state.isEditable());
  }

  /** The history is asked for afresh each time it is offered, so there is nothing to drop. */
  public void refresh() {
  }

  /** Fails with the message unless the input is empty, HEAD or a revision number. */
  public void validate(String message) throws ValidationException {
    final String value = text.getText().trim();
    // Empty and HEAD have already been excluded, so a null from getRevision here means the text is
    // not a number. "-5" fails and "0" passes.
    if (!value.isEmpty() && !value.equalsIgnoreCase("HEAD") && (getRevision() == null || getRevision() < 0)) {
      throw new ValidationException(message);
    }
  }

  public Text getControl() {
    return text;
  }

  public void addListener(@NotNull ChangeListener listener) {
    listeners.add(listener);
  }

  public void attach(@NotNull UndoScope scope) {
    scope.add(text);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    label.setEnabled(enabled);
    text.setEnabled(enabled);
    historyButton.setEnabled(enabled);
  }

  @Override
  public boolean isEnabled() {
    // Only the text field's state is reported, and setEnabled keeps that state in step with the
    // other controls.
    return text.getEnabled();
  }

  private void showHistory(List<SVNLogEntry> entries) {
    final Menu menu = new Menu(historyButton);
    for (SVNLogEntry entry : entries) {
      final MenuItem item = new MenuItem(menu, SWT.PUSH);
      // Only the first line of the commit message is shown. A null message shows as empty.
      final String message = entry.getMessage() != null ? entry.getMessage().lines().findFirst().orElse("") : "";
      item.setText(entry.getRevision() + "  " + entry.getAuthor() + ": " + message);
      // Choosing an entry writes its number into the text, which fires the Modify listener and so
      // notifies the change listeners.
      item.addListener(SWT.Selection, event -> setRevisionValue(entry.getRevision()));
    }
    // The menu opens just below the button's lower-left corner, converted to display coordinates.
    final Point at = historyButton.toDisplay(0, historyButton.getSize().y);
    menu.setLocation(at);
    menu.setVisible(true);
  }
}
