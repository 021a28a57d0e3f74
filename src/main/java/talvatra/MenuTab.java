package talvatra;

/** A tab that owns menu actions; they run with it as their parameter and are disabled while it is locked. */
public interface MenuTab {
  boolean isLocked();
}
