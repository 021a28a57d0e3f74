/*
 * Builds a labeled combo prefilled from the URL history, and a browse button whose popup lists the
 * subdirectories of the current URL's parent and of the URL itself, read from the repository
 * through SVNKit. Entered text is resolved against the base URL set by setUrl, so getUrl and
 * validation work only after that call. Without a context, the URL shows by its display name and
 * no tag layout is looked up. After initialize, each edit of the combo refreshes the panel, and a
 * successful validation adds the text to the context's history.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

/** A repository URL input: a combo with the entered URLs and a browse button listing the directories beside and below the URL. */
public final class UrlChooser {
  private final boolean branches;
  private final Field field;
  private final Button browseButton;
  private UrlPanel panel;
  private UrlChooserContext context;
  /**
   * The URL given to setUrl; all entered text is resolved against it, and the panel names it with
   * baseName while the text still resolves to it.
   */
  private RepositoryUrl base;
  private String baseName;

  /** The label and the combo; the combo's text is the URL. */
  public static final class Field extends Composite implements ValidatedControl, ChangeSource {
    final Combo combo;

    Field(String label, Composite parent) {
      super(parent, SWT.NONE);
      final Label text = new Label(this, SWT.NONE);
      text.setText(label);
      combo = new Combo(this, SWT.DROP_DOWN);
      // Three columns: the label, a gap, and a filling column holding the combo at column 2.
      final GridLayoutBuilder layout = new GridLayoutBuilder(this);
      layout.addColumn();
      layout.addGapColumn();
      layout.addFillColumn();
      layout.addRow();
      layout.add(text, 0, 0, false, true, false, false);
      layout.add(combo, 0, 2);
    }

    public Combo getControl() {
      return combo;
    }
  }

  public UrlChooser(String label, boolean branches, @NotNull UrlHistory history, @NotNull ShellProvider window, @NotNull Composite parent) {
    this.branches = branches;
    field = new Field(label, parent);
    // The history's order is kept, latest first.
    for (String url : history.getUrls()) {
      field.combo.add(url);
    }
    browseButton = new Button(parent, SWT.PUSH);
    browseButton.setText("Browse...");
    browseButton.setToolTipText(branches ? "Existing branches and other directories" : "Existing tags and other directories");
    browseButton.addListener(SWT.Selection, event -> browse());
  }

  public UrlPanel createPanel(String title, @NotNull Composite parent) {
    panel = new UrlPanel(title, parent);
    return panel;
  }

  /** The panel follows the URL from now on. */
  public void initialize() {
    field.combo.addListener(SWT.Modify, event -> updatePanel());
  }

  public void setContext(@NotNull UrlChooserContext context) {
    this.context = context;
  }

  public Field getField() {
    return field;
  }

  public Button getBrowseButton() {
    return browseButton;
  }

  /** The URL shown first, named so in the panel while it stays. */
  public void setUrl(@NotNull RepositoryUrl url, String name) {
    base = url;
    baseName = name;
    // Setting the text fires Modify, which updates the panel once initialize has run; the direct
    // updatePanel call covers the time before that.
    field.combo.setText(context != null ? context.getUrlFormatter().format(url) : url.getDisplayName());
    updatePanel();
  }

  /** The entered URL in the repository of the first one; null when it is none. */
  public RepositoryUrl getUrl() {
    // Null until setUrl has given a base.
    return base != null ? base.resolve(field.combo.getText()) : null;
  }

  /** Fails for an empty text, a text that is no URL of the repository, and the repository root unless allowRoot. */
  public void validate(boolean allowRoot, String noun) throws ValidationException {
    getValidatedUrl(allowRoot, noun);
  }

  public RepositoryUrl getValidatedUrl(boolean allowRoot, String noun) throws ValidationException {
    if (field.combo.getText().trim().isEmpty()) {
      throw new ValidationException("Enter the " + noun + " URL.");
    }
    final RepositoryUrl url = getUrl();
    if (url == null) {
      throw new ValidationException("Enter a URL inside the repository " + base.getRoot().getDisplayName() + ".");
    }
    // A URL without a parent is the repository root.
    if (!allowRoot && url.getParent() == null) {
      throw new ValidationException("The " + noun + " URL must not be the repository root.");
    }
    if (context != null) {
      // Only a URL that passed every check enters the history.
      context.getUrlHistory().add(field.combo.getText().trim());
    }
    return url;
  }

  public void attach(@NotNull UndoScope scope) {
    scope.add(field.combo);
  }

  private void updatePanel() {
    final RepositoryUrl url = getUrl();
    final TagBranchLayout layout = url != null && context != null ? context.findTagLayout(url) : null;
    if (panel != null) {
      // The base name shows only while the text resolves to the base URL itself.
      panel.show(url, url != null && url.equals(base) ? baseName : null, layout != null ? layout.match(url) : null);
    }
  }

  private void browse() {
    final RepositoryUrl url = getUrl();
    if (url == null) {
      return;
    }
    final Menu menu = new Menu(browseButton);
    final List<RepositoryUrl> directories = new ArrayList<>();
    // The root has no parent, so only its own subdirectories are listed.
    if (url.getParent() != null) {
      directories.addAll(list(url.getParent()));
    }
    directories.addAll(list(url));
    for (RepositoryUrl directory : directories) {
      final MenuItem item = new MenuItem(menu, SWT.PUSH);
      item.setText("/" + directory.getPath());
      // Choosing an entry puts its display name in the combo, which fires the same Modify event as
      // typing.
      item.addListener(SWT.Selection, event -> field.combo.setText(directory.getDisplayName()));
    }
    // The menu opens just below the button's lower left corner.
    menu.setLocation(browseButton.toDisplay(0, browseButton.getSize().y));
    menu.setVisible(true);
  }

  private static List<RepositoryUrl> list(RepositoryUrl directory) {
    final List<RepositoryUrl> result = new ArrayList<>();
    try {
      final SVNRepository repository = SVNRepositoryFactory.create(directory.toSvnUrl());
      repository.setAuthenticationManager(AuthenticationManager.create());
      try {
        // Revision -1 asks for HEAD; a path that is no directory yields no entries.
        if (repository.checkPath("", -1) == SVNNodeKind.DIR) {
          for (Object entry : repository.getDir("", -1, null, (Collection) null)) {
            // Only directory entries are kept, each turned into a URL of the same repository.
            if (((SVNDirEntry) entry).getKind() == SVNNodeKind.DIR) {
              result.add(directory.resolve(((SVNDirEntry) entry).getURL().toString()));
            }
          }
        }
      }
      finally {
        // The session is closed even when listing fails.
        repository.closeSession();
      }
    }
    catch (SVNException e) {
      // an unreachable directory offers nothing to browse
    }
    return result;
  }
}
