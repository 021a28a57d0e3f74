/*
 * Holds a single-line field for a repository path relative to the root selector's URL, plus a
 * browse button that createControl builds separately. resolveTarget joins the trimmed text to the
 * selected root and, when asked, checks the entry kind at the set revision against the allowed
 * kinds; getTarget turns that failure into null. The browse button reads the path's directory from
 * the repository and shows it as a pop-up menu, whose items write the chosen path back into the
 * field.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

/** A path below the root chosen in a root selector; its browse button offers the entries of its directory. */
public final class PathField {
  private final ProjectContext context;
  private final RootSelector root;
  private final ShellProvider owner;
  private final boolean allowRoot;
  private final Text text;
  /**
   * Null until createControl runs, which is why setSelectionState checks it.
   */
  private Button browse;
  /**
   * Which entry kinds pass the check in resolveTarget. The files flag also decides whether the
   * browse menu lists files.
   */
  private boolean directories = true;
  private boolean files = true;
  /**
   * Null means the head revision, which is passed to the repository as -1.
   */
  private Long revision;

  private PathField(@NotNull Composite group, @NotNull ProjectContext context, @NotNull RootSelector root, ShellProvider owner, boolean allowRoot) {
    this.context = context;
    this.root = root;
    this.owner = owner;
    this.allowRoot = allowRoot;
    text = new Text(group, SWT.SINGLE | SWT.BORDER);
  }

  /** With allowRoot, an empty path stands for the root itself. */
  public static PathField create(@NotNull LabeledGroup group, @NotNull ProjectContext context, @NotNull RootSelector root, ShellProvider owner, boolean allowRoot) {
    final PathField field = new PathField(group, context, root, owner, allowRoot);
    group.fill(field.text);
    return field;
  }

  public Control createControl(@NotNull Composite parent) {
    browse = new Button(parent, SWT.PUSH);
    browse.setText("...");
    browse.addListener(SWT.Selection, event -> showEntries());
    return browse;
  }

  public Text getInputControl() {
    return text;
  }

  public void setAllowedKinds(boolean directories, boolean files) {
    this.directories = directories;
    this.files = files;
  }

  public void setPath(SvnPath path) {
    text.setText(path == null ? "" : SvnPaths.toDisplayString(path));
  }

  public void setRevisionValue(RevisionValue value) {
    revision = value == null ? null : value.revision();
  }

  public void setSelectionState(@NotNull SelectionState state) {
    text.setEnabled(state.isEditable());
    if (browse != null) {
      browse.setEnabled(state.isEditable());
    }
  }

  /** Null where resolveTarget fails. */
  public PathTarget getTarget(boolean check) {
    try {
      return resolveTarget(check);
    }
    catch (PathException e) {
      return null;
    }
  }

  /** The URL of the path below the root; with check, the repository must hold an entry of an allowed kind there. */
  public PathTarget resolveTarget(boolean check) throws PathException {
    final RepositoryUrl rootUrl = root.getSelected();
    final SvnPath path = SvnPath.of(text.getText().trim());
    // A missing root selection always fails; an empty path fails only without allowRoot.
    if (rootUrl == null || path.path().isEmpty() && !allowRoot) {
      throw new PathException("Enter a path.");
    }
    final RepositoryUrl url = rootUrl.resolve(path);
    if (check) {
      final SVNNodeKind kind = kindOf(url);
      // NONE means there is nothing at the path. A directory or a file fails when its kind is
      // switched off.
      if (kind == SVNNodeKind.NONE || kind == SVNNodeKind.DIR && !directories || kind == SVNNodeKind.FILE && !files) {
        throw new PathException(SvnPaths.toDisplayString(path) + " is no entry to compare.");
      }
    }
    return new PathTarget(url);
  }

  private SVNNodeKind kindOf(@NotNull RepositoryUrl url) {
    // The session opens at the URL itself, so checkPath with the empty path asks about that URL.
    // The finally block closes the session even when the check throws.
    final SVNRepository repository = context.getRepositoryAccess().openRepository(url, true);
    try {
      return repository.checkPath("", revision != null ? revision : -1);
    }
    catch (SVNException e) {
      // Repository errors leave as SvnOperationException, not PathException, so getTarget does not
      // turn them into null.
      throw new SvnOperationException(e);
    }
    finally {
      repository.closeSession();
    }
  }

  /** The entries of the path's directory (of its parent for a file) as a menu choosing them. */
  private void showEntries() {
    final RepositoryUrl rootUrl = root.getSelected();
    if (rootUrl == null) {
      return;
    }
    SvnPath directory = SvnPath.of(text.getText().trim());
    // For a path that is not a directory, the part before the last slash is listed instead. For
    // example, trunk/src/A.java lists trunk/src, and a name with no slash lists the root.
    if (kindOf(rootUrl.resolve(directory)) != SVNNodeKind.DIR) {
      final int slash = directory.path().lastIndexOf('/');
      directory = SvnPath.of(slash < 0 ? "" : directory.path().substring(0, slash));
    }
    final Collection<SVNDirEntry> entries = new ArrayList<>();
    final SVNRepository repository = context.getRepositoryAccess().openRepository(rootUrl, true);
    try {
      repository.getDir(directory.path(), revision != null ? revision : -1, null, entries);
    }
    catch (SVNException e) {
      throw new SvnOperationException(e);
    }
    finally {
      repository.closeSession();
    }
    // The menu belongs to the owner's shell when there is one, otherwise to the text's shell.
    final Menu menu = new Menu(owner != null ? owner.getShell() : text.getShell(), SWT.POP_UP);
    for (SVNDirEntry entry : entries) {
      final boolean dir = entry.getKind() == SVNNodeKind.DIR;
      // Directories are always listed; files are listed only while files are allowed.
      if (dir || files) {
        final SvnPath path = SvnPath.of(directory.path() + "/" + entry.getName());
        final MenuItem item = new MenuItem(menu, SWT.PUSH);
        item.setText(entry.getName() + (dir ? "/" : ""));
        item.addListener(SWT.Selection, event -> setPath(path));
      }
    }
    // The menu opens just below the browse button's lower left corner.
    menu.setLocation(browse.toDisplay(0, browse.getSize().y));
    menu.setVisible(true);
  }
}
