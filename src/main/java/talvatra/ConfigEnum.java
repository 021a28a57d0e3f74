package talvatra;

/** A constant of a fixed set, stored under its config name. */
public abstract class ConfigEnum {
  private final String configName;

  protected ConfigEnum(String configName) {
    this.configName = configName;
  }

  public String getConfigName() {
    return configName;
  }

  @Override
  public String toString() {
    return configName;
  }
}
