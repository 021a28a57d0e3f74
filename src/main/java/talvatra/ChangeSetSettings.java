package talvatra;

/** The change set settings; nothing in the program reads them, so they hold no fields. */
public final class ChangeSetSettings {
  static ChangeSetSettings create() {
    return new ChangeSetSettings();
  }
}
