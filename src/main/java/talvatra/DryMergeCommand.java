/*
 * Runs a merge as a dry run in the background and decides what to do with its outcome. A handler
 * that records modifications into a fresh file-state model is registered on the session. A
 * workspace over that same model is passed to the provider, which runs the merge. A successful
 * result, or any result when conflicts are ignored, becomes a completion; otherwise the errors are
 * shown and null is returned.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

public final class DryMergeCommand extends BackgroundCommand {
	final boolean ignoreConflicts;
	private final MergeSpec mergeSpec;
	private final DryMergeProvider provider;
	final DryMergeOptions options;

	public DryMergeCommand(MergeSpec mergeSpec, CommandContext context, ShellProvider window, DryMergeProvider provider, boolean ignoreConflicts, DryMergeOptions options) {
		super(context, window);
		// Only context and window are checked here, but execute later dereferences provider and
		// options, so they must be non-null too.
		if (context == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		} else if (window == null) {
			throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
		} else {
			this.mergeSpec = mergeSpec;
			this.provider = provider;
			this.ignoreConflicts = ignoreConflicts;
			this.options = options;
		}
	}

	@Override
	protected OperationResult execute(SvnSession session, ProgressMonitor progressAgent, ProgressMonitor progressSink) {
		File modificationCache;
		try {
			// An IOException is rethrown unchecked, so the merge never starts without its cache
			// directory.
			modificationCache = FileUtils.createTempDirectory("dry-merge", "", "cache");
		} catch (IOException ex) {
			throw new SvnOperationException(ex);
		}

		FileStateModel model = FileStateModel.create();
		DryMergeHandler modificationHandler = new DryMergeHandler(model, this.mergeSpec, modificationCache);
		DryMergeWorkspace workspace = new DryMergeWorkspace(model, this.provider.getWorkingCopy().getRootDirectory(), this.options.getWorkingCopy().getRoot(), this.mergeSpec);
		// The handler is added before runDryMerge so that modifications reported during the run
		// reach the model the workspace reads.
		session.getModificationHandlers().add(modificationHandler);
		DryMergeResult result = this.provider.runDryMerge(session, workspace, progressAgent, progressSink);
		if (result.isSuccessful() || this.ignoreConflicts) {
			return new DryMergeCompletion(this, workspace, result, this.provider.getSourceUrl());
		} else {
			ErrorDialogs.show(this.options.getUiContext(), result.getErrors(), DryMergeTexts.failureTitle());
			// After the error dialog the caller gets no result.
			return null;
		}
	}
}
