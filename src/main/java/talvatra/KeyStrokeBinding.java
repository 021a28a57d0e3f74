/*
 * Holds an action, a display label and a key stroke. Only the action is required, and it stays
 * fixed; the key stroke may be null or replaced later.
 */
package talvatra;

import org.eclipse.jface.bindings.keys.KeyStroke;

final class KeyStrokeBinding {
  private final String label;
  private final MenuAction id;
  private KeyStroke keyStroke;

  /**
   * Rejects a null action; a null key stroke or label is stored as given.
   */
  public KeyStrokeBinding(MenuAction id, KeyStroke keyStroke, String label) {
    if (id == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.id = id;
    this.keyStroke = keyStroke;
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public MenuAction getId() {
    MenuAction id = this.id;
    if (id == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return id;
  }

  public KeyStroke getKeyStroke() {
    return keyStroke;
  }

  public void setKeyStroke(KeyStroke keyStroke) {
    this.keyStroke = keyStroke;
  }
}
