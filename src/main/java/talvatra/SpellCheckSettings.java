package talvatra;

/** The spell check settings; nothing in the program reads them, so they hold no fields. */
public final class SpellCheckSettings {
}
