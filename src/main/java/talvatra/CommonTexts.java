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
}
