package talvatra;

/** A file type by name and pattern, e.g. "Zip-files (*.zip)" and "*.zip". */
public final class ExtensionFilter {
  private final String name;
  private final String pattern;

  public ExtensionFilter(String name, String pattern) {
    this.name = name;
    this.pattern = pattern;
  }

  public String getName() {
    return name;
  }

  public String getPattern() {
    return pattern;
  }
}
