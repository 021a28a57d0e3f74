/*
 * Carries the outcome of a dry merge and, on show, opens the merge preview with the workspace's
 * file-state model, the result, the source URL, and the owning command's options and
 * ignoreConflicts flag.
 */
package talvatra;

class DryMergeCompletion implements OperationResult {
	final String sourceUrl;
	final DryMergeResult result;
	final DryMergeWorkspace workspace;
	final DryMergeCommand owner;

	DryMergeCompletion(DryMergeCommand owner, DryMergeWorkspace workspace, DryMergeResult result, String sourceUrl) {
		this.owner = owner;
		this.workspace = workspace;
		this.result = result;
		this.sourceUrl = sourceUrl;
	}

	public void show(ShellProvider wnd) {
		if (wnd == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			MergePreviewLauncher.open(this.workspace.getFileStateModel(), this.result, this.sourceUrl, this.owner.options, this.owner.ignoreConflicts);
		}
	}
}
