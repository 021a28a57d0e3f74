/*
 * Keeps at most 20 distinct URLs, the most recently added first.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** The repository URLs the user entered, latest first. */
public final class UrlHistory {
  private final List<String> urls = new ArrayList<>();

  public void add(@NotNull String url) {
    // Adding a known URL moves it to the front: adding a to [b, a] gives [a, b].
    urls.remove(url);
    urls.add(0, url);
    if (urls.size() > 20) {
      // The 21st entry, the oldest, is dropped.
      urls.remove(20);
    }
  }

  public List<String> getUrls() {
    return new ArrayList<>(urls);
  }
}
