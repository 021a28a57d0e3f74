/*
 * Holds the watched URL list; the getter and setter both copy, so callers never share the stored
 * list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** The repository URLs watched beside the project's own. */
public final class WatchedUrls {
  private final List<String> urls = new ArrayList<>();

  public List<String> getUrls() {
    return new ArrayList<>(urls);
  }

  public void setUrls(@NotNull List<String> urls) {
    this.urls.clear();
    this.urls.addAll(urls);
  }
}
