package talvatra;

/** The program's texts are English only, so a text translates to itself. */
final class Translations {
  static String translate(String text) {
    return text;
  }
}
