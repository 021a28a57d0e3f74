package talvatra;

/** Wraps text for a dialog: lines break at a space between the minimum and maximum column, or at the maximum. */
final class TextWrapper {
  private final int minimum;
  private final int preferred;
  private final int maximum;

  TextWrapper(int minimum, int preferred, int maximum) {
    this.minimum = minimum;
    this.preferred = preferred;
    this.maximum = maximum;
  }

  String wrap(String text) {
    final StringBuilder out = new StringBuilder();
    for (String line : text.split("\n", -1)) {
      while (line.length() > maximum) {
        int cut = line.lastIndexOf(' ', preferred);
        if (cut < minimum) {
          cut = line.lastIndexOf(' ', maximum);
        }
        final boolean atSpace = cut >= minimum;
        cut = atSpace ? cut : maximum;
        out.append(line, 0, cut).append('\n');
        line = line.substring(atSpace ? cut + 1 : cut);
      }
      out.append(line).append('\n');
    }
    return out.substring(0, out.length() - 1);
  }
}
