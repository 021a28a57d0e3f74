/*
 * Shared base for the tag and branch menu actions. Running the action first resolves the
 * repository layout for the selection through a TagBranchCallback, which calls startIfAllowed.
 * That method checks that the selected URL matches the layout and only then lets the subclass open
 * its dialog. The action is available only for a selection that has a URL.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public abstract class TagBranchAction extends MenuAction {
  @NotNull private final String title;
  @NotNull private final Namer tagBranchLayout;
  @NotNull private final ProjectContext workspace;

  protected abstract void openDialog(@NotNull SelectedDirectory commit, @NotNull ProjectContext workspace, @NotNull ActionContext actionContext);

  protected TagBranchAction(@NotNull String title, @NotNull MenuStructure menu, @NotNull ProjectContext workspace, @NotNull Namer tagBranchLayout,
                            @NotNull ActionContext actionContext) {
    // The action id is built from the title; for example, a title "New Tag" gives
    // "branches.new.tag".
    super("branches." + title.toLowerCase().replace(' ', '.'), title + Strings.SUFFIX, actionContext);
    this.title = title;
    this.workspace = workspace;
    this.tagBranchLayout = tagBranchLayout;
  }

  @Override
  protected final boolean isAvailable(MenuElement node, ActionContext context) {
    final SelectedDirectory commit = context.getSelection();
    return commit != null && commit.getUrl() != null;
  }

  @Override
  protected final void unsupported(MenuStructure menu, MenuElement pivot) {
    throw new UnexpectedStateException();
  }

  @Override
  protected final void runAction(MenuStructure menu, ActionContext context) {
    LayoutLookup.resolve(workspace.getRepositoryData().getLayoutRegistry(), context.getSelection(), true, actionContext.getWindow(), new TagBranchCallback(this, context));
  }

  /*package*/ void startIfAllowed(ActionContext context, LayoutAssignment usedLayout) {
    final SelectedDirectory commit = context.getSelection();
    // This local tagBranchLayout comes from the resolved assignment and shadows the Namer field,
    // which the error text reaches through this.
    final TagBranchLayout tagBranchLayout = usedLayout.getTagBranchLayout();
    final RepositoryUrl location = commit.getUrl();
    final LayoutMatch tagInfo = tagBranchLayout.match(location);
    // No match, or a match whose kind is not valid, shows an error and stops before any dialog
    // opens.
    if (tagInfo == null || !tagInfo.getKind().isValid()) {
      MessageDialogs.showError(title, "You can't create a tag or branch for the selected directory.", describeInvalidLocation(location, this.tagBranchLayout), false, actionContext.getWindow());
      return;
    }

    openDialog(commit, workspace, actionContext);
  }

  private static String describeInvalidLocation(RepositoryUrl location, Namer tagBranchLayout) {
    final StringBuilder sb = new StringBuilder();
    sb.append("URL '");
    sb.append(UrlFormats.DEFAULT.format(location));
    sb.append("' does not match trunk, tags or branches directory from the corresponding Tag-Branch-Layout.");
    sb.append("\n\nTo copy a part of your project to the repository, use ");
    sb.append(tagBranchLayout.nameOf(MenuAction.IMPORT));
    sb.append(".");

    return sb.toString();
  }

  @Override
  protected boolean canExecute(Object param) {
    // param is ignored; both checks use the inherited actionContext rather than a caller-supplied
    // one.
    return isAvailable(null, actionContext);
  }

  @Override
  protected void execute(Object param) {
    runAction(null, actionContext);
  }
}
