/*
 * Returns fixed English texts shared across dialogs, such as button captions, titles and the
 * progress form of a step name.
 */
package talvatra;

public final class CommonTexts {
  public static String getSelectDirectoryTitle() {
    return "Select Directory";
  }

  public static String getOk() {
    return "OK";
  }

  public static String getCancel() {
    return "Cancel";
  }

  public static String getClose() {
    return "Close";
  }

  public static String getRestoreDefaults() {
    return "Restore Defaults";
  }

  public static String skipChangelistEntriesLabel() {
    return "Skip entries of changelists";
  }

  public static String getStatusListDescription() {
    return "Status";
  }

  /** A status text of a running step, e.g. "Exporting...". */
  public static String toProgressMessage(String text) {
    // Appends three dots with no space in between. A null text gives "null..." by string
    // concatenation.
    return text + "...";
  }
}
