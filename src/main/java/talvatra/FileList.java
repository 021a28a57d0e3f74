package talvatra;

import java.util.LinkedHashSet;

/** Files to export in the order found; a file found twice (overlapping selections) is kept once. */
final class FileList extends LinkedHashSet {
}
