package talvatra;

import org.jetbrains.annotations.NotNull;

/** A repository URL at a revision. */
public record RevisionedUrl(@NotNull RepositoryUrl url, long revision) {
}
