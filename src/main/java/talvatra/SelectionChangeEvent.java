package talvatra;

/** The control whose selection changed. */
public record SelectionChangeEvent(Object source) {
}
