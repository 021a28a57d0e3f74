package talvatra;

import java.util.Set;

/** The branches of a repository and the main one among them. */
public interface BranchProvider {
  BranchItem getMainBranch();

  Set getBranches();
}
