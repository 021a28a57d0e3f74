package talvatra;

import org.jetbrains.annotations.NotNull;

/** Lays out a field alone in its composite: the label, then the text taking the width. */
final class Layouts {
  static void fill(@NotNull NameField field) {
    final GridLayoutBuilder layout = new GridLayoutBuilder(field.text.getParent());
    layout.addPreferredColumn();
    layout.addGapColumn();
    layout.fillColumnAtLeast(200);
    layout.addPreferredRow();
    layout.place(field.label, 0, 0, 1, 1, false, true, false, false);
    layout.add(field.text, 0, 2);
  }
}
