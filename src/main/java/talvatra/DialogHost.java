package talvatra;

/** The window a dialog part is shown in: it shows the part's messages and hears when its changes are applied. */
public interface DialogHost {
  void showMessage(String message, boolean valid);

  void onChangesApplied();
}
