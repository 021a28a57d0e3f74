/*
 * Re-evaluates the owning diff action's state whenever the file table's selection changes.
 */
package talvatra;

class OpenDiffSelectionListener implements SelectionChangeListener {
	final OpenDiffAction owner;

	OpenDiffSelectionListener(OpenDiffAction owner) {
		this.owner = owner;
	}

	public void selectionChanged() {
		this.owner.updateState();
	}
}
