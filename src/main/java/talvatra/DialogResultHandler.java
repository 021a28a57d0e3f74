package talvatra;

/** Receives the code of the button that closed a dialog. */
public interface DialogResultHandler {
  void handleResult(int result);
}
