/*
 * Renders the Target column as the resolved path. An unresolved item shows its primary action path
 * when it is default-mergeable and returns null otherwise.
 */
package talvatra;

class TargetColumn extends TextColumn {
	public TargetColumn() {
		super("Target");
	}

	public String getTargetText(UnresolvedSource item) {
		if (item == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			SvnPath resolvedSource = item.getResolution();
			if (resolvedSource == null) {
				return !item.isDefaultMergeable() ? null : SvnPaths.toDisplayString(item.getPrimaryAction().getPath());
			} else {
				return SvnPaths.toDisplayString(resolvedSource);
			}
		}
	}

	@Override
	public String getText(Object row) {
		return this.getTargetText((UnresolvedSource)row);
	}
}
