package talvatra;

/** Something whose change is reported to ChangeListeners; listeners tell sources apart by identity. */
public interface ChangeSource {
}
