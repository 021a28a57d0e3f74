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

  public void assign() {
    apply();
  }

  /** As finish, then the labels take the first letters still free. */
  public void apply() {
    finish();
    final Set<Character> used = new HashSet<>();
    buttons.forEach(button -> used.add(mnemonic(button.getText())));
    labels.forEach(label -> used.add(mnemonic(label.getText())));
    for (Label label : labels) {
      final String text = label.getText();
      for (int i = 0; i < text.length() && mnemonic(text) == 0; i++) {
        if (Character.isLetterOrDigit(text.charAt(i)) && used.add(Character.toLowerCase(text.charAt(i)))) {
          label.setText(text.substring(0, i) + "&" + text.substring(i));
          break;
        }
      }
    }
  }
}
