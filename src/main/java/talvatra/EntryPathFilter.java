package talvatra;

import org.jetbrains.annotations.NotNull;

/** Offers the URLs of the entries of a loaded repository tree. */
public final class EntryPathFilter implements PathFilter {
  private final EntryNode entries;

  public EntryPathFilter(@NotNull EntryNode entries) {
    this.entries = entries;
  }

  public boolean accept(RepositoryUrl url) {
    return entries.find(url, true) != null;
  }
}
