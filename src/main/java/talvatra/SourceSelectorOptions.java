package talvatra;

/** How the working-copy source is offered: whether the copy may be of the working copy's base revisions instead of its current state. */
public record SourceSelectorOptions(boolean offerSourceRevision) {
}
