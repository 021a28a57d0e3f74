package talvatra;

import java.text.DateFormat;

import org.jetbrains.annotations.NotNull;

final class DateFormats {
  /** The format made strict, so a parse takes only text it could have written. */
  static DateFormat prepare(@NotNull DateFormat format) {
    format.setLenient(false);
    return format;
  }
}
