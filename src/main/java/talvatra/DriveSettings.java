/*
 * Holds a ShellIntegrationMode for each kind of drive, plus one for a list of extra paths, and
 * saves and loads them as named config entries. save writes each field under a key equal to its
 * field name, and load reads the same keys back. load passes each field's current value as the
 * default and replaces the path list with a new one filled from the reader. Fixed drives start at
 * icon overlays; the other drive kinds and the limited paths start at the context menu.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Where the shell integration is offered: a mode per kind of drive and for a list of further paths. */
public final class DriveSettings implements Persistable {
  private ShellIntegrationMode fixedDrives = ShellIntegrationMode.ICON_OVERLAYS;
  private ShellIntegrationMode removableDrives = ShellIntegrationMode.CONTEXT_MENU;
  private ShellIntegrationMode cdRomDrives = ShellIntegrationMode.CONTEXT_MENU;
  private ShellIntegrationMode networkShares = ShellIntegrationMode.CONTEXT_MENU;
  private ShellIntegrationMode ramDisks = ShellIntegrationMode.CONTEXT_MENU;
  private ShellIntegrationMode unknownDrives = ShellIntegrationMode.CONTEXT_MENU;
  private ShellIntegrationMode limitedPathsMode = ShellIntegrationMode.CONTEXT_MENU;
  /**
   * Raw list of path entries; its element type is not fixed here, and it is saved and loaded as a
   * whole under the key limitedPaths.
   */
  private List limitedPaths = new ArrayList();

  public ShellIntegrationMode getFixedDrives() { return fixedDrives; }
  public void setFixedDrives(@NotNull ShellIntegrationMode mode) { fixedDrives = mode; }
  public ShellIntegrationMode getRemovableDrives() { return removableDrives; }
  public void setRemovableDrives(@NotNull ShellIntegrationMode mode) { removableDrives = mode; }
  public ShellIntegrationMode getCdRomDrives() { return cdRomDrives; }
  public void setCdRomDrives(@NotNull ShellIntegrationMode mode) { cdRomDrives = mode; }
  public ShellIntegrationMode getNetworkShares() { return networkShares; }
  public void setNetworkShares(@NotNull ShellIntegrationMode mode) { networkShares = mode; }
  public ShellIntegrationMode getRamDisks() { return ramDisks; }
  public void setRamDisks(@NotNull ShellIntegrationMode mode) { ramDisks = mode; }
  public ShellIntegrationMode getUnknownDrives() { return unknownDrives; }
  public void setUnknownDrives(@NotNull ShellIntegrationMode mode) { unknownDrives = mode; }
  public ShellIntegrationMode getLimitedPathsMode() { return limitedPathsMode; }
  public void setLimitedPathsMode(@NotNull ShellIntegrationMode mode) { limitedPathsMode = mode; }
  /**
   * Returns the field itself, so changes made through it are included in the next save.
   */
  public List getLimitedPaths() { return limitedPaths; }
  /**
   * Copies the given list, so later changes to the caller's list do not reach these settings.
   */
  public void setLimitedPaths(@NotNull List paths) { limitedPaths = new ArrayList(paths); }

  /**
   * The keys must match the ones in load; renaming one on either side makes load miss the stored
   * value.
   */
  public void save(@NotNull ConfigWriter writer) {
    ConfigUtils.writeEnum(writer, "fixedDrives", fixedDrives);
    ConfigUtils.writeEnum(writer, "removableDrives", removableDrives);
    ConfigUtils.writeEnum(writer, "cdRomDrives", cdRomDrives);
    ConfigUtils.writeEnum(writer, "networkShares", networkShares);
    ConfigUtils.writeEnum(writer, "ramDisks", ramDisks);
    ConfigUtils.writeEnum(writer, "unknownDrives", unknownDrives);
    ConfigUtils.writeEnum(writer, "limitedPathsMode", limitedPathsMode);
    writer.writeList("limitedPaths", limitedPaths);
  }

  public void load(@NotNull ConfigReader reader) {
    // Each read passes the field's current value as the default and ShellIntegrationMode.TYPE to
    // identify the enum; the result comes back as an Object and is cast.
    fixedDrives = (ShellIntegrationMode) ConfigUtils.readEnum(reader, "fixedDrives", fixedDrives, ShellIntegrationMode.TYPE);
    removableDrives = (ShellIntegrationMode) ConfigUtils.readEnum(reader, "removableDrives", removableDrives, ShellIntegrationMode.TYPE);
    cdRomDrives = (ShellIntegrationMode) ConfigUtils.readEnum(reader, "cdRomDrives", cdRomDrives, ShellIntegrationMode.TYPE);
    networkShares = (ShellIntegrationMode) ConfigUtils.readEnum(reader, "networkShares", networkShares, ShellIntegrationMode.TYPE);
    ramDisks = (ShellIntegrationMode) ConfigUtils.readEnum(reader, "ramDisks", ramDisks, ShellIntegrationMode.TYPE);
    unknownDrives = (ShellIntegrationMode) ConfigUtils.readEnum(reader, "unknownDrives", unknownDrives, ShellIntegrationMode.TYPE);
    limitedPathsMode = (ShellIntegrationMode) ConfigUtils.readEnum(reader, "limitedPathsMode", limitedPathsMode, ShellIntegrationMode.TYPE);
    // A new list is filled rather than the old one, so a list obtained earlier from
    // getLimitedPaths keeps its old entries.
    limitedPaths = new ArrayList();
    reader.readList("limitedPaths", limitedPaths);
  }
}
