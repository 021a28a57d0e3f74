/*
 * Renders the Source column as the display form of each item's primary action path; a null item is
 * rejected.
 */
package talvatra;

final class SourceColumn extends TextColumn {
	public SourceColumn() {
		super("Source");
	}

	public String getSourceText(UnresolvedSource item) {
		if (item == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			return SvnPaths.toDisplayString(item.getPrimaryAction().getPath());
		}
	}

	@Override
	public String getText(Object row) {
		return this.getSourceText((UnresolvedSource)row);
	}
}
