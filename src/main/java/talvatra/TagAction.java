/*
 * Menu action for creating a tag. The factory method returns no action while the context's status
 * is disabled, and the constructor registers the action in the menu. openDialog shows the shared
 * tag/branch dialog with only one action button. Passing no second label turns off the switch
 * option in the dialog, so its creators never switch and report a tag. Confirming hands control to
 * TagDialogHandler.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TagAction extends TagBranchAction {
  @NotNull private final CommitMessageFieldFactory revisionFactory;
  /**
   * One registry per action; each dialog it opens registers here and unregisters on close.
   */
  @NotNull private final DialogRegistry listenerRegistry = new DialogRegistry();

  @Nullable
  public static MenuAction create(@NotNull MenuStructure menu, @NotNull ProjectContext workspace, @NotNull Namer tagBranchLayout, @NotNull ActionContext actionContext,
                                @NotNull CommitMessageFieldFactory revisionFactory) {
    if (!actionContext.getStatus().isEnabled()) {
      return null;
    }
    return new TagAction(menu, workspace, tagBranchLayout, actionContext, revisionFactory);
  }

  private TagAction(@NotNull MenuStructure menu, @NotNull ProjectContext workspace, @NotNull Namer tagBranchLayout,
                    @NotNull ActionContext actionContext, @NotNull CommitMessageFieldFactory revisionFactory) {
    super(TagBranchTexts.tagTitle(), menu, workspace, tagBranchLayout, actionContext);
    this.revisionFactory = revisionFactory;
    menu.addAction(this);
  }

  @Override
  protected void openDialog(SelectedDirectory commit, ProjectContext workspace, ActionContext context) {
    final ShellProvider parent = context.getWindow();
    final TagBranchDialog dlg = new TagBranchDialog(commit, TagBranchTexts.tagTitle(),
                                                    "Add Tag",
                                                    "Select what state (clean repository revision or working copy) to tag.",
                                                    "Add Tag",
                                                    null,
                                                    workspace,
                                                    revisionFactory,
                                                    listenerRegistry,
                                                    parent);
    dlg.show(new TagDialogHandler(this, context, dlg));
  }
}
