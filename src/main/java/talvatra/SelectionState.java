package talvatra;

/** Whether a dialog's selection fields may be edited. */
public enum SelectionState {
  EDITABLE, FIXED;

  public boolean isEditable() {
    return this == EDITABLE;
  }
}
