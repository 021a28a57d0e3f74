package talvatra;

/** What the commit settings depend on: change set support and whether settings can be kept. */
public interface CommitEnvironment {
  boolean supportsChangeSets();

  boolean isEnabled();
}
