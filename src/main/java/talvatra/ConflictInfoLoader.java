package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import com.syntevo.svn.status.StatusWalkMode;
import com.syntevo.svn.status.StatusWalker;

/** Loads the text conflicts at and below a location from the SVN status. */
final class ConflictInfoLoader {
  static ConflictInfo load(@NotNull File location, @NotNull Depth depth, boolean remote, @NotNull SvnContext context, ProgressMonitor monitor) {
    final ConflictInfo info = new ConflictInfo();
    StatusWalker.walk(location, remote, depth, status -> info.add(status, context), context, StatusWalkMode.DEFAULT);
    return info;
  }
}
