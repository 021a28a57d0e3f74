package talvatra;

/** Work handed to a menu entry to run when the entry is chosen. */
public interface Callback {
  void invoke();
}
