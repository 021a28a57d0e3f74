package talvatra;

/** The current time in milliseconds. */
public interface TimeSource {
  long currentTimeMillis();
}
