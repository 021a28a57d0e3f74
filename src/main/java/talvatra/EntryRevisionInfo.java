package talvatra;

/** The revision in which a repository entry last changed, and by whom. */
public record EntryRevisionInfo(long revision, String author) {
}
