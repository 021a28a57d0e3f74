package talvatra;

/** A selected versioned file or directory of the working copy. */
public interface SelectedItem {
  RepositoryUrl getUrl();
}
