package talvatra;

/** Tells its ChangeListeners when the branch selection changes. */
public interface BranchSelectionSource extends ChangeSource {
  BranchSelection getSelected();
}
