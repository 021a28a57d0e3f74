package talvatra;

/** URLs as the user reads them: decoded. */
public final class UrlFormats implements UrlFormatter {
  public static final UrlFormats DEFAULT = new UrlFormats();

  public String format(RepositoryUrl url) {
    return url.getDisplayName();
  }
}
