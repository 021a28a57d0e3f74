package talvatra;

/** A revision of a merge: where its range starts or ends, or where a path was merged from. */
public record MergeRevision(long revision) {
}
