package talvatra;

/** The "Spell Checker" page of the settings dialog. */
final class SpellCheckSettingsPage extends EmptySettingsPage {
  SpellCheckSettingsPage(ShellProvider parent) {
    super("Spell Checker");
  }
}
