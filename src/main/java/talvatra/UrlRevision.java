package talvatra;

/** A URL at a revision; a null revision stands for HEAD. */
public record UrlRevision(RepositoryUrl url, Long revision) {
  public static UrlRevision of(RepositoryUrl url, Long revision) {
    return new UrlRevision(url, revision);
  }
}
