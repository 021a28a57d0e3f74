package talvatra;

/** Defaults for profiles that are a bare location; there are none to set. */
final class LocationDefaults {
}
