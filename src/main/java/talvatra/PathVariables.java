package talvatra;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named directories that paths are written relative to; "~" is the user's home from the start. */
public final class PathVariables {
  private final Map values = new LinkedHashMap();

  public static PathVariables create() {
    final PathVariables variables = new PathVariables();
    variables.define("~", SystemInfo.USER_HOME);
    return variables;
  }

  public void define(String name, String directory) {
    values.put(name, new File(directory).getAbsolutePath());
  }

  public Set getNames() {
    return values.keySet();
  }

  /** The path with the longest directory that it lies in replaced by that directory's name. */
  public String replaceWithVariables(String path) {
    String best = null;
    for (Object o : values.entrySet()) {
      final Map.Entry entry = (Map.Entry) o;
      final String dir = (String) entry.getValue();
      if ((path.equals(dir) || path.startsWith(dir + File.separator)) && (best == null || dir.length() > ((String) values.get(best)).length())) {
        best = (String) entry.getKey();
      }
    }
    return best == null ? path : best + path.substring(((String) values.get(best)).length());
  }
}
