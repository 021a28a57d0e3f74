/*
 * Sorts and labels branch items for a "Branch" column. Both the text and the comparison come from
 * the branch's display name. Comparison first groups entries by whether a revision is pinned, and
 * only then orders by name. The Object overloads cast to BranchItem and delegate, so they are the
 * entry points a generic column calls.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class BranchComparator extends SortableColumn
{
	public BranchComparator()
	{
		super("Branch");
	}

	public String asText(@NotNull BranchItem branch)
	{
		if (branch == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		return branch.getName();
	}

	public int compare(@NotNull BranchItem n1, @NotNull BranchItem n2, boolean ascending)
	{
		if (n1 == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		if (n2 == null)
		{
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}
		// Both items must really be BranchRef, because the revision check needs getRevision. Any
		// other BranchItem, such as the all-branches singleton, makes these casts throw
		// ClassCastException.
		BranchRef b1 = (BranchRef) n1;
		BranchRef b2 = (BranchRef) n2;
		// branches pinned to a revision sort apart from the others
		int off = CompareUtil.compareFlags(b1.getRevision() != null, b2.getRevision() != null);
		// The flag order is returned as is, so ascending affects only the name order below, not
		// which group comes first.
		if (off != 0) return off;

		// Names are compared on getName, so a pinned ref such as "trunk@42" compares by that
		// suffixed text.
		return CompareUtil.applyOrder(CompareUtil.compareText(n1.getName(), n2.getName()), ascending);
	}

	@Override
	public String getText(Object value)
	{
		return asText((BranchItem) value);
	}

	public int compare(Object n1, Object n2, boolean ascending)
	{
		return compare((BranchItem) n1, (BranchItem) n2, ascending);
	}
}
