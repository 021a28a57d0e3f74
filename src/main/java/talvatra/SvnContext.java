package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

/** The open working copy and its SVNKit clients, all with the program's options and authentication. */
public final class SvnContext {
  private final File root;

  SvnContext(@NotNull File root) {
    this.root = root.getAbsoluteFile();
  }

  public File getRootDirectory() {
    return root;
  }

  public SvnOperationFactory createOperationFactory(ISVNEventHandler handler) {
    final SvnOperationFactory factory = new SvnOperationFactory();
    factory.setOptions(new ClientOptions());
    factory.setAuthenticationManager(AuthenticationManager.create());
    factory.setEventHandler(handler);
    return factory;
  }

  /** The caller disposes the client. */
  public SVNClientManager createClient() {
    return SVNClientManager.newInstance(new ClientOptions(), AuthenticationManager.create());
  }

  /** A session on the URL; with authenticate it logs in as the program's clients do. */
  public SVNRepository openRepository(@NotNull RepositoryUrl url, boolean authenticate) {
    try {
      final SVNRepository repository = SVNRepositoryFactory.create(url.toSvnUrl());
      if (authenticate) {
        repository.setAuthenticationManager(AuthenticationManager.create());
      }
      return repository;
    }
    catch (SVNException e) {
      throw new SvnOperationException(e);
    }
  }

  /** The file (absolute, or relative to the root) as a file of this working copy. */
  public WcFile getFile(@NotNull File file) {
    return new WcFile(file.isAbsolute() ? file : new File(root, file.getPath()), root);
  }

  /** The versioned file of this working copy of that kind; null for others. */
  public WcEntry findEntry(@NotNull File file, @NotNull org.tmatesoft.svn.core.SVNNodeKind kind) {
    final boolean ofKind = kind == org.tmatesoft.svn.core.SVNNodeKind.DIR ? file.isDirectory() : file.isFile();
    return ofKind && org.tmatesoft.svn.core.wc.SVNWCUtil.isVersionedDirectory(kind == org.tmatesoft.svn.core.SVNNodeKind.DIR ? file : file.getParentFile())
           ? new WcEntry(getFile(file)) : null;
  }

  /** The root directory as a file of this working copy. */
  public WcFile getRoot() {
    return getFile(root);
  }
}
