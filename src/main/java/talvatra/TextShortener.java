package talvatra;

/** Cuts long texts for display. */
final class TextShortener {
  /** The text, or its first part with the marker so that the whole is maxLength long. */
  static String shorten(String text, int maxLength, String marker) {
    return text.length() <= maxLength ? text : text.substring(0, maxLength - marker.length()) + marker;
  }
}
