/*
 * Opens a diff for whatever the current mode points at: the selected unresolved source in the
 * preview panel, or the selected row in the file table. Until init is called, modeSelector is
 * null, buildTarget returns null and canPerform is false. init registers rows and selection
 * listeners on the table, which call updateState, plus a mode listener, so the action's state
 * follows the table and the mode.
 */
package talvatra;

import com.syntevo.common.gui.ModeSelector;

final class OpenDiffAction extends AbstractUiAction {
	private final ShellProvider window;
	private final MergeInfo mergeInfo;
	private final DiffOpener diffOpener;
	private final MergePreviewPart preview;
	private FileTable tree;
	private ModeSelector modeSelector;
	private MergePreviewPanel previewPanel;

	public OpenDiffAction(ShellProvider window, MergeInfo mergeInfo, DiffOpener diffOpener, MergePreviewPart preview) {
		this.window = window;
		this.mergeInfo = mergeInfo;
		this.diffOpener = diffOpener;
		this.preview = preview;
	}

	@Override
	protected void performAction() {
		// The target is rebuilt from the current selection; canPerform enables the action only
		// while it is non-null.
		RevisionedUrl target = (RevisionedUrl)Check.notNull(this.buildTarget());
		MergeRevision theirs = this.mergeInfo.getTargetRevision();
		// The diff always runs from the merge's start revision to its target revision, whichever
		// item is chosen.
		DiffSpec spec = new DiffSpec(target, this.mergeInfo.getRepositoryRoot(), this.mergeInfo.getStartRevision(), theirs);
		// Only the directories mode gives a non-unified diff, so both the unresolved-sources and
		// files modes open a unified one.
		boolean unified = !"directories".equals(this.modeSelector.getSelectedMode());
		this.diffOpener.open(spec, unified, this.preview, this.window);
	}

	@Override
	protected boolean canPerform() {
		return super.canPerform() && this.buildTarget() != null;
	}

	public void init(FileTable tree, ModeSelector modeSelector, MergePreviewPanel previewPanel) {
		this.tree = tree;
		this.modeSelector = modeSelector;
		this.previewPanel = previewPanel;
		modeSelector.addModeListener(new OpenDiffModeListener(this));
		tree.addRowsChangeListener(new OpenDiffRowsListener(this));
		tree.addSelectionChangeListener(new OpenDiffSelectionListener(this));
		this.updateState();
	}

	/**
	 * Returns null, which disables the action, before init, with no selected item or row, for a
	 * row without an action, or for any other mode.
	 */
	private RevisionedUrl buildTarget() {
		if (this.modeSelector == null) {
			return null;
		} else {
			String mode = this.modeSelector.getSelectedMode();
			if ("unresolved-sources".equals(mode)) {
				UnresolvedSource item = this.previewPanel.getSelectedItem();
				if (item == null) {
					return null;
				} else {
					MergeAction file = item.getPrimaryAction();
					return new RevisionedUrl(this.mergeInfo.getRepositoryRoot().resolve(file.getPath()), file.getRevision());
				}
			} else if ("files".equals(mode)) {
				FileEntry file = (FileEntry)this.tree.getSelectedRow();
				if (file == null) {
					return null;
				} else {
					MergeAction action = file.getAction();
					if (action == null) {
						return null;
					} else {
						// A negative revision gives no target; for example, -1 disables the action
						// for that row.
						long workingRev = action.getRevision();
						return workingRev < 0L ? null : new RevisionedUrl(this.mergeInfo.getRepositoryRoot().resolve(action.getPath()), workingRev);
					}
				}
			} else {
				return null;
			}
		}
	}
}
