/*
 * Reads the user's home directory once, from the user.home system property.
 */
package talvatra;

public final class SystemInfo {
  public static final String USER_HOME = System.getProperty("user.home");
}
