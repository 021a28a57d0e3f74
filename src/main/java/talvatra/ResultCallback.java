package talvatra;

/** Receives the result of a dialog the user confirmed. */
public interface ResultCallback {
  void onResult(Object result);
}
