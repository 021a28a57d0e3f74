package talvatra;

/** A case the code does not handle was reached. */
public class ShouldNotHappenException extends IllegalStateException {
}
