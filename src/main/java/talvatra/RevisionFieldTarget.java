package talvatra;

import org.jetbrains.annotations.NotNull;

/** A revision field as bound to a path: a new path means other revisions. */
public record RevisionFieldTarget(@NotNull RevisionField field) {
  public void update() {
    field.refresh();
  }
}
