/*
 * Holds an immutable set of branches, built by of as a one-branch set; equality and hash code both
 * come from the set, so selections compare by their branches.
 */
package talvatra;

import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** The branches chosen together; selections of the same branches are equal. */
public final class BranchSelection {
  private final Set branches;

  private BranchSelection(@NotNull Set branches) {
    this.branches = branches;
  }

  public static BranchSelection of(@NotNull BranchItem branch) {
    return new BranchSelection(Collections.singleton(branch));
  }

  public Set getBranches() {
    return branches;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof BranchSelection && branches.equals(((BranchSelection) obj).branches);
  }

  @Override
  public int hashCode() {
    // Kept consistent with equals so selections work as map keys.
    return branches.hashCode();
  }
}
