package talvatra;

/** The built-in text editor settings; nothing in the program reads them, so they hold no fields. */
public final class TextEditorSettings {
}
