package talvatra;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class ActionButtons {
  /** A push button that runs the action and follows its text and enabled state. */
  static Button create(@NotNull UiAction action, @NotNull Composite parent) {
    new ActionContributionItem(action).fill(parent);
    final Control[] children = parent.getChildren();
    return (Button) children[children.length - 1];
  }

  static Button create(@NotNull MenuAction action, @NotNull Composite parent) {
    action.update();
    return create(action.getUiAction(), parent);
  }
}
