/*
 * A persistable pair of action and key stroke, written as an "id" value and a "keystroke" string
 * and read back in the same shape.
 */
package talvatra;

import lombok.SneakyThrows;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.ParseException;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class KeyStrokeEntry implements Persistable {
  private MenuAction id;
  private KeyStroke keyStroke;

  // Leaves id unset, so getId fails until load has run.
  public KeyStrokeEntry() {
  }

  // The action is required; the key stroke may be null.
  public KeyStrokeEntry(MenuAction id, KeyStroke keyStroke) {
    if (id == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.id = id;
    this.keyStroke = keyStroke;
  }

  public MenuAction getId() {
    MenuAction result = (MenuAction)Check.notNull(id);
    if (result == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }

  public KeyStroke getKeyStroke() {
    return keyStroke;
  }

  public void save(ConfigWriter writer) {
    if (writer == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    id.write("id", writer);
    // A null key stroke is written as a null string, and load turns it back into null.
    writer.writeString("keystroke", keyStroke != null ? keyStroke.toString() : null);
  }

  // Lombok's SneakyThrows lets checked exceptions from the calls in load escape without a throws
  // clause.
  @SneakyThrows
  public void load(ConfigReader reader) {
    if (reader == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Both the id and the key stroke are overwritten, so loading into a used entry discards its
    // earlier values.
    id = MenuAction.readFrom("id", reader);
    String ks = reader.readString("keystroke", (String)null);
    try {
      keyStroke = ks != null ? KeyStroke.getInstance(ks) : null;
    }
    catch (ParseException e) {
      throw new XmlException("Could not parse " + ks);
    }
  }
}
