package talvatra;

import org.jetbrains.annotations.NotNull;

/** Keeps a field up to date with another one. */
public final class FieldBindings {
  /** Every change of the source updates the target; with now, the target is updated at once too. */
  public static void bind(@NotNull RevisionFieldTarget target, @NotNull PathFieldSource source, boolean now) {
    source.addListener(target::update);
    if (now) {
      target.update();
    }
  }
}
