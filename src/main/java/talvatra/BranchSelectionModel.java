/*
 * Holds the current branch selection and the list of earlier selections, and tells listeners about
 * each change. It starts at the all-branches selection. Each select call first files the outgoing
 * selection into history, then replaces it and fires. getVisibleBranches turns the current
 * selection into concrete refs, and it always adds the provider's main branch. reload does
 * nothing.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import com.syntevo.common.gui.ListenerList;

public class BranchSelectionModel implements BranchSelectionSource
{
	private final ListenerList listeners;
	private final List history;

	private final BranchProvider branches;
	private final BranchSelection mainBranch;
	private BranchSelection selected;

	public BranchSelectionModel(@NotNull BranchProvider branches)
	{
		this.listeners = new ListenerList();
		this.history = new ArrayList();
		// Starting on the shared singleton lets the identity checks below spot the "everything"
		// case.
		this.selected = AllBranches.instance;
		
		this.branches = branches;
		// Wrapped once so moveSelectedToTop can compare the current selection against it with
		// isEqual.
		this.mainBranch = BranchSelection.of(branches.getMainBranch());
	}

	public BranchSelection getSelected()
	{
		BranchSelection selected = this.selected;
		if (selected == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}
		return selected;
	}


	public void reload()
	{
	}

	/**
	 * The selection is not checked for null or for being the same as the current one. Reselecting
	 * the current value still files it into history and notifies listeners, and the result is
	 * always true.
	 */
	public boolean select(@NotNull BranchSelection branch)
	{
		moveSelectedToTop();
		selected = branch;
		listeners.fire(this);
		
		return true;
	}

	public void addListener(@NotNull ChangeListener changeListener)
	{
		listeners.add(changeListener);
	}
	

	public List getHistory()
	{
		// A read-only view over the live list, so callers see later select calls reflected but
		// cannot change it.
		List history = Collections.unmodifiableList(this.history);
		if (history == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}
		return history;
	}

	public Set getVisibleBranches()
	{
		// An identity test: only the shared instance counts as "all", and then the provider's set
		// is returned directly.
		if (selected == AllBranches.instance)
			return branches.getBranches();
		
		Set result = new HashSet();
		for (Iterator iterator = selected.getBranches().iterator(); iterator.hasNext();) {
			BranchItem branch = (BranchItem) iterator.next();
			// Every branch in a specific selection has to be a BranchRef, or this cast throws.
			result.add((BranchRef) branch);
		}
		// The main branch is added even when not selected, and the set drops it if it is already
		// present.
		result.add(branches.getMainBranch());
		return result;
	}

	/**
	 * Moves the outgoing selection to the end of history without duplicates. For example, with
	 * history [A, B] and A selected, choosing C leaves [B, A]. The all-branches selection and the
	 * main branch are never recorded.
	 */
	private void moveSelectedToTop()
	{
		if (selected == AllBranches.instance)
			return;
		
		if (CompareUtil.isEqual(selected, mainBranch))
			return;
			
		history.remove(selected);
		history.add(selected);
	}
}
