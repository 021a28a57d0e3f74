package talvatra;

import org.jetbrains.annotations.NotNull;

/** An editor made of several fields; it is told when one of them changes. */
public interface MultiFieldEditor extends ChangeSource {
  void onFieldChanged(@NotNull FieldEditor field);
}
