package talvatra;

/** Shows repository URLs to the user. */
public interface UrlFormatter {
  String format(RepositoryUrl url);
}
