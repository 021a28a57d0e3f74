/*
 * Builds a wrapping multi-line message text and a History button in the given parent. The history
 * list belongs to the caller, and CommitMessageFieldFactory hands the same list to every field of
 * one key. So a message taken through getMessage is offered by later fields of that key. The
 * button's enabled state is set only once, at construction.
 */
package talvatra;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

/** A commit message text with a button offering the messages used before under the same key. */
public final class CommitMessageField {
  private final Text text;
  private final Button historyButton;
  private final List<String> history;

  CommitMessageField(@NotNull List<String> history, @NotNull Composite parent) {
    this.history = history;
    text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
    historyButton = new Button(parent, SWT.PUSH);
    historyButton.setText("History...");
    historyButton.setEnabled(!history.isEmpty());
    historyButton.addListener(SWT.Selection, event -> {
      // A new menu is built on every click, so it shows the history as it is at that moment.
      final Menu menu = new Menu(historyButton);
      for (String message : history) {
        final MenuItem item = new MenuItem(menu, SWT.PUSH);
        // Each item shows only the first line of its message, and an empty message gives an empty
        // label. Choosing the item puts the whole message back into the text.
        item.setText(message.lines().findFirst().orElse(""));
        item.addListener(SWT.Selection, e -> text.setText(message));
      }
      // toDisplay turns the button's bottom-left corner into screen coordinates, so the menu opens
      // just below the button.
      menu.setLocation(historyButton.toDisplay(0, historyButton.getSize().y));
      menu.setVisible(true);
    });
  }

  /** The message to commit with; it joins the history. */
  public String getMessage() {
    final String message = text.getText();
    // Removing first keeps each message once and moves a reused one to the front. For example,
    // history [b, a] and message a gives [a, b].
    history.remove(message);
    history.add(0, message);
    return message;
  }

  /** Null while empty. */
  public String getText() {
    return text.getText().isEmpty() ? null : text.getText();
  }

  public void setText(String message) {
    text.setText(message != null ? message : "");
  }

  public Text getTextControl() {
    return text;
  }

  public Button getHistoryButton() {
    return historyButton;
  }

  public void attach(@NotNull UndoScope scope) {
    scope.add(text);
  }
}
