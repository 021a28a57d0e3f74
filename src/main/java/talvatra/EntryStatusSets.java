package talvatra;

import java.util.EnumSet;
import java.util.Set;

/** Sets of entry states: DEFAULT holds them all. */
public final class EntryStatusSets {
  public static final Set DEFAULT = EnumSet.allOf(EntryStatus.class);
}
