package talvatra;

/** Tells which repository URLs may be offered. */
public interface PathFilter {
  boolean accept(RepositoryUrl url);
}
