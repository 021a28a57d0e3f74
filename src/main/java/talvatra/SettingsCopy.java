package talvatra;

/** Settings and the copy the dialog's pages edit; disposing it moves the copy's state into the settings. */
final class SettingsCopy {
  private Object original;
  private Object copy;

  SettingsCopy(Object original, Object copy) {
    this.original = original;
    this.copy = copy;
  }

  Object getCopy() {
    return copy;
  }

  /** Only the configuration has state of its own; the other holders are views or hold nothing. */
  void dispose() {
    if (original instanceof ApplicationConfiguration configuration) {
      configuration.takeFrom((ApplicationConfiguration) copy);
    }
    original = null;
    copy = null;
  }
}
