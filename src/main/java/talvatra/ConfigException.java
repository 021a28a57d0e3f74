package talvatra;

/** Stored settings or configuration that cannot be used. */
public class ConfigException extends RuntimeException {
  public ConfigException(String message) {
    super(message);
  }
}
