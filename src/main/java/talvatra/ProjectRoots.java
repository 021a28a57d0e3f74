package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The root directories of a project's working copies. */
public final class ProjectRoots {
  private final List roots = new ArrayList();

  public ProjectRoots(File root) {
    this(Collections.singletonList(root));
  }

  public ProjectRoots(List roots) {
    this.roots.addAll(roots);
  }

  /** The roots' paths, as stored with their variables; none for null. */
  public static List toList(ProjectRoots roots) {
    final List paths = new ArrayList();
    if (roots != null) {
      roots.roots.forEach(root -> paths.add(ConfigUtils.PATHS.toVariablePath((File) root)));
    }
    return paths;
  }

  public static ProjectRoots fromList(List paths) {
    final List roots = new ArrayList();
    paths.forEach(path -> roots.add(ConfigUtils.PATHS.resolve((String) path)));
    return new ProjectRoots(roots);
  }

  public List getRoots() {
    return Collections.unmodifiableList(roots);
  }

  public String getDisplayString() {
    return String.join(", ", roots.stream().map(root -> ((File) root).getPath()).toList());
  }

  /** Appends the roots, after " - " if the builder already holds text. */
  public void appendTo(StringBuilder builder) {
    builder.append(builder.length() > 0 ? " - " : "").append(getDisplayString());
  }

  @Override
  public String toString() {
    return roots.toString();
  }
}
