package talvatra;

/** An entry of the branch list: a branch, or all of them. */
public interface BranchItem {
  String getName();
}
