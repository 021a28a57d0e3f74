package talvatra;

import java.io.File;
import java.util.Collection;

/** The working-copy roots whose changes a tracker tells apart. */
public interface ChangeTrackerContext {
  Collection<File> getRoots();
}
