package talvatra;

import java.util.List;

/** What to do with a file whose line endings are inconsistent. */
public final class EolInconsistentAction extends ConfigEnum {
  public static final EolInconsistentAction IGNORE = new EolInconsistentAction("ignore");
  public static final EolInconsistentAction CONVERT = new EolInconsistentAction("convert");
  public static final EolInconsistentAction FAIL = new EolInconsistentAction("fail");

  public static final List TYPE = List.of(IGNORE, CONVERT, FAIL);

  private EolInconsistentAction(String configName) {
    super(configName);
  }
}
