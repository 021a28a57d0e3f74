/*
 * Renders a table column that shows, for each unresolved source row, the revision range it is
 * merged from, with the repository added when one is known.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/** The revision range a source is merged from. */
final class RevisionInfoColumn extends TextColumn {
  private final MergeInfo merge;
  private final RepositoryRoot repository;

  RevisionInfoColumn(@NotNull MergeInfo merge, RepositoryRoot repository) {
    super("Revisions");
    this.merge = merge;
    this.repository = repository;
  }

  public String getText(Object row) {
    // The start revision is exclusive. A start of 100 and a primary action at revision 120 give
    // "r101:120". Each row must be an UnresolvedSource.
    final String range = "r" + (merge.getStartRevision().revision() + 1) + ":" + ((UnresolvedSource) row).getPrimaryAction().getRevision();
    return repository != null ? range + " of " + repository : range;
  }
}
