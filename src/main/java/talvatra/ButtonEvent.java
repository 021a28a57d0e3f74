package talvatra;

/** A button the user selected. */
public record ButtonEvent(ChangeSource source) {
}
