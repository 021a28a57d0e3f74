package talvatra;

/** A profile that is no more than a repository location. */
public final class LocationProfile extends Profile {
}
