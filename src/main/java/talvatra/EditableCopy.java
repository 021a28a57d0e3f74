package talvatra;

import org.jetbrains.annotations.NotNull;

/** A copy to edit; the original takes the changes only through applyChanges. */
final class EditableCopy {
  /** Makes the copy and writes it back into the original. */
  interface Copier {
    Object copy(Object original);

    void apply(Object copy, Object original);
  }

  private final Object original;
  private final Object copy;
  private final Copier copier;

  EditableCopy(@NotNull Object original, @NotNull Copier copier) {
    this.original = original;
    this.copier = copier;
    this.copy = copier.copy(original);
  }

  Object getOriginal() {
    return original;
  }

  Object getCopy() {
    return copy;
  }

  void applyChanges() {
    copier.apply(copy, original);
  }
}
