/*
 * On each table selection change, refreshes the preview panel's options from the newly selected
 * items.
 */
package talvatra;

class PreviewTableSelectionListener implements SelectionChangeListener {
	final MergePreviewPanel owner;

	PreviewTableSelectionListener(MergePreviewPanel owner) {
		this.owner = owner;
	}

	public void selectionChanged() {
		this.owner.refresh();
	}
}
