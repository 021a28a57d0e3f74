package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.io.SVNRepository;

/** The revisions a revision field offers: the latest log entries of its provider's path. */
public final class RevisionFieldModel {
  private static final int LIMIT = 30;
  private final RevisionSourceProvider provider;
  private final RevisionValue initial;

  private RevisionFieldModel(@NotNull RevisionSourceProvider provider, RevisionValue initial) {
    this.provider = provider;
    this.initial = initial;
  }

  public static RevisionFieldModel create(@NotNull RevisionSourceProvider provider, RepositorySource source, ShellProvider owner, RevisionValue initial) {
    return new RevisionFieldModel(provider, initial);
  }

  /** A revision field for the path field's path, offering its revisions anew whenever the path changes. */
  public static RevisionField createField(String label, @NotNull PathField path, LabeledGroup pathGroup, @NotNull RepositorySource source, ShellProvider owner,
                                          @NotNull Composite parent, String id) {
    final RepositoryTree tree = source.getRepositoryTree();
    final PathFilter filter = tree != null ? new EntryPathFilter(tree.getEntries()) : DefaultPathFilter.INSTANCE;
    final RevisionField field = RevisionField.create(label, create(new PathRevisionProvider(null, path, tree, filter, source), source, owner, null), parent, id);
    FieldBindings.bind(new RevisionFieldTarget(field), new PathFieldSource(path, path.getInputControl()), true);
    return field;
  }

  RevisionValue getInitial() {
    return initial;
  }

  /** Newest first, starting at the entry's last change when it is known; none for a path not offered. */
  List<SVNLogEntry> loadRevisions() {
    final List<SVNLogEntry> revisions = new ArrayList<>();
    final PathTarget target = provider.getPathTarget();
    if (target == null || !provider.getPathFilter().accept(target.getUrl())) {
      return revisions;
    }
    final EntryRevisionInfo entry = provider.findEntry(target.getUrl());
    final SVNRepository repository = provider.getRepository().openRepository(target.getUrl(), true);
    try {
      repository.log(new String[] {""}, entry != null ? entry.revision() : -1, 0, false, false, LIMIT, revisions::add);
    }
    catch (SVNException e) {
      throw new SvnOperationException(e);
    }
    finally {
      repository.closeSession();
    }
    return revisions;
  }
}
