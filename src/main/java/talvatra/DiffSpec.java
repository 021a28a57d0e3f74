package talvatra;

import org.jetbrains.annotations.NotNull;

/** The changes of a URL (at its peg revision) between two revisions of a repository. */
public record DiffSpec(@NotNull RevisionedUrl target, @NotNull RepositoryUrl root, @NotNull MergeRevision from, @NotNull MergeRevision to) {
}
