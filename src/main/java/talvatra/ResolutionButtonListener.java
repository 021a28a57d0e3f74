/*
 * On any option change, first recomputes the keep checkbox's enabled state and then applies the
 * choices. applyChoices reads that enabled state, so the order matters.
 */
package talvatra;

class ResolutionButtonListener implements ButtonListener {
	final MergePreviewPanel owner;

	ResolutionButtonListener(MergePreviewPanel owner) {
		this.owner = owner;
	}

	public void buttonSelected(ButtonEvent event) {
		if (event == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			this.owner.updateKeepCheck();
			this.owner.applyChoices();
		}
	}
}
