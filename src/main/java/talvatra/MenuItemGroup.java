/*
 * Collects the items of one built menu so complete can run after all are added: it first gathers
 * every character already marked with '&', then gives each unmarked item the first unused letter
 * or digit of its label before any tab.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.MenuItem;

/** The items of one built menu; complete gives each item without one a free mnemonic. */
final class MenuItemGroup {
  private final List<MenuItem> items = new ArrayList<>();

  static MenuItemGroup create() {
    return new MenuItemGroup();
  }

  void add(MenuItem item) {
    items.add(item);
  }

  void complete() {
    final Set<Character> used = new HashSet<>();
    for (MenuItem item : items) {
      final String text = item.getText();
      final int amp = text.indexOf('&');
      if (amp >= 0 && amp + 1 < text.length()) {
        used.add(Character.toLowerCase(text.charAt(amp + 1)));
      }
    }
    for (MenuItem item : items) {
      final String text = item.getText();
      if (text.indexOf('&') >= 0) {
        continue;
      }
      // The tab ends the label, so accelerator text after it never gets the mnemonic; e.g. with
      // 'o' taken, "Open\tCtrl+O" becomes "O&pen".
      for (int i = 0; i < text.length() && text.charAt(i) != '\t'; i++) {
        final char c = Character.toLowerCase(text.charAt(i));
        if (Character.isLetterOrDigit(c) && used.add(c)) {
          item.setText(text.substring(0, i) + '&' + text.substring(i));
          break;
        }
      }
    }
  }
}
