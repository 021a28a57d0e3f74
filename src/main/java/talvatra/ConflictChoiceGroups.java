/*
 * Static helpers over ConflictChoiceGroup's button map. create does not pass the size group on,
 * selectDefault picks merged, and getChoice returns the first selected button's choice.
 */
package talvatra;

import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;

/** Builds and reads a ConflictChoiceGroup; the merged working file is the default. */
final class ConflictChoiceGroups {
  static ConflictChoiceGroup create(String title, @NotNull SizeGroup sizeGroup, @NotNull Composite parent) {
    return new ConflictChoiceGroup(title, parent);
  }

  static void selectDefault(@NotNull ConflictChoiceGroup group) {
    group.buttons.get(SVNConflictChoice.MERGED).select();
  }

  static SVNConflictChoice getChoice(@NotNull ConflictChoiceGroup group) {
    for (Map.Entry<SVNConflictChoice, RadioButton> entry : group.buttons.entrySet()) {
      if (entry.getValue().isSelected()) {
        return entry.getKey();
      }
    }
    // Reached when no button is selected, so an untouched group reads as MERGED.
    return SVNConflictChoice.MERGED;
  }
}
