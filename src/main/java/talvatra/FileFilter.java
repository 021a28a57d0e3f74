package talvatra;

import java.util.ArrayList;
import java.util.List;

/** The file types a file chooser offers. */
public final class FileFilter {
  private final List<ExtensionFilter> filters = new ArrayList<>();

  /** The filters given; null ones are left out. */
  public static FileFilter create(ExtensionFilter... filters) {
    final FileFilter filter = new FileFilter();
    for (ExtensionFilter each : filters) {
      if (each != null) {
        filter.filters.add(each);
      }
    }
    return filter;
  }

  String[] getNames() {
    return filters.stream().map(ExtensionFilter::getName).toArray(String[]::new);
  }

  String[] getExtensions() {
    return filters.stream().map(ExtensionFilter::getPattern).toArray(String[]::new);
  }
}
