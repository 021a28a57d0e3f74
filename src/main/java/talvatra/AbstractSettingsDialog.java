package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.jetbrains.annotations.NotNull;

/**
 * A dialog of settings pages: a tree of page titles beside the selected page. OK runs
 * applyChanges, which closes the dialog with 2 once the subclass is done; Cancel closes it with -1.
 */
abstract class AbstractSettingsDialog extends ActionDialog {
  private final ShellProvider parent;
  private final ShellProvider uiContext = new ShellProvider() {
    public Shell getShell() {
      return getDialogShell() != null && !getDialogShell().isDisposed() ? getDialogShell() : parent.getShell();
    }

    public boolean canUse(@NotNull AppDialog dialog) {
      return parent.canUse(dialog);
    }

    public void release(@NotNull AppDialog dialog) {
      parent.release(dialog);
    }
  };
  private Tree tree;
  private StackLayout stack;

  /** tabNames are not shown: the pages are listed in the tree. */
  protected AbstractSettingsDialog(int shellStyle, @NotNull String[] tabNames, @NotNull ShellProvider parent) {
    super(shellStyle, parent);
    this.parent = parent;
  }

  protected abstract void buildPages(@NotNull Composite parentComposite);

  /** Runs once the pages exist, before the dialog shows. */
  protected void onShellCreated(@NotNull Shell dialogShell) {
  }

  protected void applyChanges() {
    close(2);
  }

  /** The dialog's own window, for the messages and dialogs of its pages. */
  protected ShellProvider getUiContext() {
    return uiContext;
  }

  /** Opens the dialog; the listener gets the result when it closes. */
  public void setResultListener(@NotNull DialogResultHandler listener) {
    open(listener);
  }

  @Override
  protected Control createContent(Composite composite) {
    final SashForm sash = new SashForm(composite, SWT.HORIZONTAL);
    tree = new Tree(sash, SWT.SINGLE | SWT.BORDER);
    final Composite pages = new Composite(sash, SWT.NONE);
    stack = new StackLayout();
    pages.setLayout(stack);
    buildPages(pages);
    sash.setWeights(1, 2);
    tree.addListener(SWT.Selection, e -> show((TreeItem) e.item));
    if (tree.getItemCount() > 0) {
      tree.setSelection(tree.getItem(0));
      show(tree.getItem(0));
    }
    return sash;
  }

  @Override
  public void create() {
    super.create();
    onShellCreated(getShell());
  }

  @Override
  protected void confirm() {
    applyChanges();
  }

  protected PageNode createGroup(String title, PageNode parentGroup) {
    final TreeItem item = parentGroup == null ? new TreeItem(tree, SWT.NONE) : new TreeItem(parentGroup.item(), SWT.NONE);
    item.setText(title);
    final PageNode node = new PageNode(item, null);
    item.setData(node);
    if (parentGroup != null) {
      parentGroup.item().setExpanded(true);
    }
    return node;
  }

  protected PageNode createPageNode(@NotNull SettingsPage page, PageNode parentGroup, @NotNull Composite parentComposite) {
    final PageNode group = createGroup(page.getTitle(), parentGroup);
    final PageNode node = new PageNode(group.item(), page.createControl(parentComposite));
    group.item().setData(node);
    return node;
  }

  /** Shows the item's page, or for a group the page of its first child. */
  private void show(TreeItem item) {
    while (((PageNode) item.getData()).control() == null && item.getItemCount() > 0) {
      item = item.getItem(0);
    }
    stack.topControl = ((PageNode) item.getData()).control();
    stack.topControl.getParent().layout();
  }
}
