package talvatra;

/** Receives the result of a dialog the user confirmed. */
public interface ResultCallback<T> {
  void onResult(T result);

  /** The user gave no result; nothing to do unless the receiver says so. */
  default void onCancel() {
  }
}
