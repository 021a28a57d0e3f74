package talvatra;

/** A profile of a repository location a workspace refers to. */
public final class WorkspaceProfile extends Profile {
}
