package talvatra;

/** A dialog that can be shown over a window. */
public interface AppDialog {
}
