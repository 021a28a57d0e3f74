package talvatra;

/** What find/replace last looked for, kept for the next time it opens. */
public final class FindSettings {
  String find = "";
  String replace = "";
  boolean matchCase;
}
