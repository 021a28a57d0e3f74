package talvatra;

/** A dialog that can be shown over a window. */
public interface AppDialog {
  /** Shows the dialog and returns the code of the button that closed it. */
  int open();
}
