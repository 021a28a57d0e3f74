package talvatra;

/** An SVN command that runs against an SvnContext under a progress monitor; each command has its own entry method. */
public interface SvnCommand {
}
