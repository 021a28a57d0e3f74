/*
 * Menu action for creating a branch. The factory method returns no action while the context's
 * status is disabled, and the constructor registers the action in the menu. openDialog shows the
 * shared tag/branch dialog with a second "& Switch" button, so the dialog offers switching and
 * builds creators that report a branch. Confirming hands control to BranchDialogHandler.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BranchAction extends TagBranchAction {
  /**
   * One registry per action instance; each dialog this action opens registers in it once its area
   * is built and unregisters on close.
   */
  @NotNull private final DialogRegistry dialogs = new DialogRegistry();
  @NotNull private final CommitMessageFieldFactory factory;

  @Nullable
  public static MenuAction create(@NotNull MenuStructure menu, @NotNull ProjectContext workspace, @NotNull Namer tagBranchLayout, @NotNull ActionContext actionContext,
                                @NotNull CommitMessageFieldFactory factory) {
    if (!actionContext.getStatus().isEnabled()) {
      return null;
    }
    return new BranchAction(menu, workspace, tagBranchLayout, actionContext, factory);
  }

  private BranchAction(@NotNull MenuStructure menu, @NotNull ProjectContext workspace, @NotNull Namer tagBranchLayout,
                       @NotNull ActionContext actionContext, @NotNull CommitMessageFieldFactory factory) {
    super(TagBranchTexts.branchTitle(), menu, workspace, tagBranchLayout, actionContext);
    this.factory = factory;
    menu.addAction(this);
  }


  @Override
  protected void openDialog(SelectedDirectory commit, ProjectContext workspace, ActionContext context) {
    final ShellProvider parent = context.getWindow();
    final TagBranchDialog dlg = new TagBranchDialog(commit, TagBranchTexts.branchTitle(),
                                                    "Add a branch",
                                                    "Select for what state (clean repository revision or working copy) to create a branch.",
                                                    "Add Branch",
                                                    "Add Branch & Switch",
                                                    workspace,
                                                    factory,
                                                    dialogs,
                                                    parent);
    // The handler runs the operation the dialog prepared once the dialog is confirmed.
    dlg.show(new BranchDialogHandler(this, context, dlg));
  }
}
