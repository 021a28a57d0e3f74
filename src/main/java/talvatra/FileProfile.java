package talvatra;

/** A profile of a repository on this machine (file://). */
public final class FileProfile extends Profile {
}
