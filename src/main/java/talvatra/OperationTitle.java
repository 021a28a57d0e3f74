package talvatra;

/** The title an operation runs under: its progress dialog and its messages show it. */
public record OperationTitle(String text) {
  public static OperationTitle of(String text) {
    return new OperationTitle(text);
  }
}
