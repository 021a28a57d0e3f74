package talvatra;

import org.jetbrains.annotations.NotNull;

/** What to merge: the source URL's changes after the start revision up to the end revision. */
public record MergeSpec(@NotNull RepositoryUrl sourceUrl, long startRevision, long endRevision) {
}
