/*
 * Defines the three global ignore choices as config enum constants, each with its config name.
 */
package talvatra;

import java.util.List;

/** Which global ignore patterns a working copy uses. */
public final class GlobalIgnoreOption extends ConfigEnum {
  public static final GlobalIgnoreOption NONE = new GlobalIgnoreOption("none");
  public static final GlobalIgnoreOption DEFAULT = new GlobalIgnoreOption("default");
  public static final GlobalIgnoreOption CUSTOM = new GlobalIgnoreOption("custom");

  /**
   * The three values in declaration order.
   */
  public static final List TYPE = List.of(NONE, DEFAULT, CUSTOM);

  private GlobalIgnoreOption(String configName) {
    super(configName);
  }
}
