package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/** Buttons that share one set of mnemonics; finish gives each a key of its own. */
public final class ButtonRegistry {
  private final List<Button> buttons = new ArrayList<>();

  public static ButtonRegistry create() {
    return new ButtonRegistry();
  }

  public void register(@NotNull Button button) {
    buttons.add(button);
  }

  public void add(@NotNull Button button) {
    register(button);
  }

  /** A button without a mnemonic gets the first letter or digit of its label no other one uses. */
  public void finish() {
    final Set<Character> used = new HashSet<>();
    for (Button button : buttons) {
      used.add(mnemonic(button.getText()));
    }
    for (Button button : buttons) {
      final String text = button.getText();
      for (int i = 0; i < text.length() && mnemonic(text) == 0; i++) {
        if (Character.isLetterOrDigit(text.charAt(i)) && used.add(Character.toLowerCase(text.charAt(i)))) {
          button.setText(text.substring(0, i) + "&" + text.substring(i));
          break;
        }
      }
    }
  }

  private static char mnemonic(String text) {
    for (int i = text.indexOf('&'); i >= 0 && i + 1 < text.length(); i = text.indexOf('&', i + 2)) {
      if (text.charAt(i + 1) != '&') {
        return Character.toLowerCase(text.charAt(i + 1));
      }
    }
    return 0;
  }

  private final List<Label> labels = new ArrayList<>();

  /** A label's mnemonic moves the focus to the control after it. */
  public void add(@NotNull Label label) {
    labels.add(label);
  }

  /** Gives buttons and labels each a mnemonic of its own (see finish). */
  public void assign() {
    final Set<Character> used = new HashSet<>();
    final List<org.eclipse.swt.widgets.Control> controls = new ArrayList<>(buttons);
    controls.addAll(labels);
    for (org.eclipse.swt.widgets.Control control : controls) {
      used.add(mnemonic(textOf(control)));
    }
    for (org.eclipse.swt.widgets.Control control : controls) {
      final String text = textOf(control);
      for (int i = 0; i < text.length() && mnemonic(text) == 0; i++) {
        if (Character.isLetterOrDigit(text.charAt(i)) && used.add(Character.toLowerCase(text.charAt(i)))) {
          final String marked = text.substring(0, i) + "&" + text.substring(i);
          if (control instanceof Button button) {
            button.setText(marked);
          } else {
            ((Label) control).setText(marked);
          }
          break;
        }
      }
    }
  }

  private static String textOf(org.eclipse.swt.widgets.Control control) {
    return control instanceof Button button ? button.getText() : ((Label) control).getText();
  }
}
