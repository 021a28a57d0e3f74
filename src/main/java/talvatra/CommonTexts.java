package talvatra;

public final class CommonTexts {
  public static String getSelectDirectoryTitle() {
    return "Select Directory";
  }
}
