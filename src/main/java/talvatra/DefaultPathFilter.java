/*
 * A path filter whose shared INSTANCE accepts every repository URL it is asked about.
 */
package talvatra;

/** Offers every URL. */
public final class DefaultPathFilter implements PathFilter {
  public static final DefaultPathFilter INSTANCE = new DefaultPathFilter();

  public boolean accept(RepositoryUrl url) {
    return true;
  }
}
