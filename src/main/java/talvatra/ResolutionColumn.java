/*
 * Renders the Resolution column as text built from an item's chosen path and mode, in the same
 * terms as the preview panel's options.
 */
package talvatra;

class ResolutionColumn extends TextColumn {
	public ResolutionColumn() {
		super("Resolution");
	}

	public String getResolutionText(UnresolvedSource item) {
		if (item == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			SvnPath resolvedSource = item.getResolution();
			ResolutionMode resolvedMode = item.getResolutionMode();
			// No resolution shows the default option, which is accept-source for default-mergeable
			// items and accept-target otherwise.
			if (resolvedSource == null) {
				return item.isDefaultMergeable() ? MergePreviewTexts.acceptSourceLabel() : MergePreviewTexts.acceptTargetLabel();
			} else if (resolvedSource == item.getDirectSource()) {
				return MergePreviewTexts.directSourceLabel() + " " + SvnPaths.toDisplayString(resolvedSource);
			} else if (resolvedSource == item.getMergeTarget()) {
				// Reverse reads as the reverse label, the secondary source, the separator, then
				// the merge target; keep appends its label and the secondary source.
				if (resolvedMode == ResolutionMode.MERGE_REVERSE) {
					return MergePreviewTexts.mergeReverseLabel() + " " + SvnPaths.toDisplayString(item.getSecondarySource()) + " " + MergePreviewTexts.separatorLabel() + " " + SvnPaths.toDisplayString(resolvedSource);
				} else {
					String message = MergePreviewTexts.mergeToLabel() + " " + SvnPaths.toDisplayString(resolvedSource);
					if (resolvedMode == ResolutionMode.MERGE_KEEP) {
						message = message + " " + MergePreviewTexts.keepLabel() + " " + SvnPaths.toDisplayString(item.getSecondarySource());
					}

					return message;
				}
			} else {
				// A resolution that is neither the direct source nor the merge target throws, with
				// that path in the message.
				throw new UnexpectedStateException(String.valueOf(resolvedSource));
			}
		}
	}

	@Override
	public String getText(Object row) {
		return this.getResolutionText((UnresolvedSource)row);
	}
}
