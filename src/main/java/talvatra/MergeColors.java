/*
 * Holds the revision graph's four merge colour pairs, each a normal and a selected RGB, and the
 * merge view's block colours. save and load share the private helpers and keys, so the pair stored
 * under "merged" is written as merged.normal and merged.selected and read back from those same
 * keys.
 */
package talvatra;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.jface.resource.StringConverter;
import org.jetbrains.annotations.NotNull;

/** The revision graph's merge colours; a new instance holds the defaults. */
public final class MergeColors implements Persistable {
  private final ColorPair mergeSource = new ColorPair(new RGB(255, 200, 120), new RGB(230, 150, 40));
  private final ColorPair merged = new ColorPair(new RGB(170, 220, 170), new RGB(60, 160, 60));
  private final ColorPair mergedNow = new ColorPair(new RGB(170, 200, 255), new RGB(60, 110, 220));
  private final ColorPair notYetMerged = new ColorPair(new RGB(255, 180, 180), new RGB(210, 60, 60));

  public ColorPair getMergeSource() {
    return mergeSource;
  }

  public ColorPair getMerged() {
    return merged;
  }

  public ColorPair getMergedNow() {
    return mergedNow;
  }

  public ColorPair getNotYetMerged() {
    return notYetMerged;
  }

  public void save(@NotNull ConfigWriter writer) {
    write(writer, "mergeSource", mergeSource);
    write(writer, "merged", merged);
    write(writer, "mergedNow", mergedNow);
    write(writer, "notYetMerged", notYetMerged);
  }

  /**
   * The existing pairs are changed in place, so anyone holding a pair from a getter sees the
   * loaded colours.
   */
  public void load(@NotNull ConfigReader reader) {
    read(reader, "mergeSource", mergeSource);
    read(reader, "merged", merged);
    read(reader, "mergedNow", mergedNow);
    read(reader, "notYetMerged", notYetMerged);
  }

  private static void write(ConfigWriter writer, String key, ColorPair pair) {
    // StringConverter writes an RGB as its three components separated by commas, which asRGB
    // parses back.
    writer.writeString(key + ".normal", StringConverter.asString(pair.getNormal()));
    writer.writeString(key + ".selected", StringConverter.asString(pair.getSelected()));
  }

  private static void read(ConfigReader reader, String key, ColorPair pair) {
    // The current colour, as a string, is the default, so a key missing from the stored settings
    // leaves that colour unchanged.
    pair.setNormal(StringConverter.asRGB(reader.readString(key + ".normal", StringConverter.asString(pair.getNormal()))));
    pair.setSelected(StringConverter.asRGB(reader.readString(key + ".selected", StringConverter.asString(pair.getSelected()))));
  }

  /**
   * The block colours are neither saved nor loaded; each left and right getter pair below returns
   * the same Color.
   */
  private final Color outerChange = new Color(200, 220, 255);
  private final Color innerChange = new Color(230, 238, 255);
  private final Color bothChange = new Color(210, 240, 210);
  private final Color conflict = new Color(255, 210, 210);

  /** The merge view's block colours: the outer side is the one that changed, the inner the merge result. */
  public Color getOuterChangeLeftColor() { return outerChange; }
  public Color getOuterChangeRightColor() { return outerChange; }
  public Color getInnerChangeLeftColor() { return innerChange; }
  public Color getInnerChangeRightColor() { return innerChange; }
  public Color getBothChangeLeftColor() { return bothChange; }
  public Color getBothChangeRightColor() { return bothChange; }
  public Color getConflictLeftColor() { return conflict; }
  public Color getConflictRightColor() { return conflict; }
}
