package talvatra;

/** A revision chosen for a dialog's fields; a null number is HEAD. */
public record RevisionValue(Long revision) {
}
