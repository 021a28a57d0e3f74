package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

/** A URL inside a repository, known with the repository's root URL. */
public final class RepositoryUrl {
  private final SVNURL url;
  private final SVNURL root;

  RepositoryUrl(@NotNull SVNURL url, @NotNull SVNURL root) {
    this.url = url;
    this.root = root;
  }

  public SVNURL toSvnUrl() {
    return url;
  }

  /** Null for the repository root. */
  public RepositoryUrl getParent() {
    if (url.equals(root)) {
      return null;
    }
    try {
      return new RepositoryUrl(url.removePathTail(), root);
    }
    catch (SVNException e) {
      throw new SvnOperationException(e);
    }
  }

  public String getName() {
    return SVNPathUtil.tail(url.getPath());
  }

  public String getDisplayName() {
    return url.toDecodedString();
  }

  public boolean equals(Object o) {
    return o instanceof RepositoryUrl && ((RepositoryUrl) o).url.equals(url);
  }

  public int hashCode() {
    return url.hashCode();
  }

  public String toString() {
    return url.toString();
  }
  /** The repository-relative path without leading '/'; empty for the root. */
  public String getPath() {
    return url.getPath().substring(root.getPath().length()).replaceFirst("^/", "");
  }

  public RepositoryUrl getRoot() {
    return new RepositoryUrl(root, root);
  }

  /** The URL in this URL's repository that the text names; null when it is no URL or lies outside the repository. */
  public RepositoryUrl resolve(String text) {
    try {
      final SVNURL other = SVNURL.parseURIEncoded(text.trim());
      return other.equals(root) || other.toString().startsWith(root.toString() + "/") ? new RepositoryUrl(other, root) : null;
    }
    catch (SVNException e) {
      return null;
    }
  }

  public SVNURL getRootSvnUrl() {
    return root;
  }

  /** The path of this URL below the given root URL. */
  public SvnPath getRelativePath(@NotNull RepositoryUrl rootUrl) {
    return SvnPath.of(SVNPathUtil.getRelativePath(rootUrl.url.getPath(), url.getPath()));
  }

  /** The URL of the path below this URL's repository root. */
  public RepositoryUrl resolve(@NotNull SvnPath path) {
    try {
      return new RepositoryUrl(path.path().isEmpty() ? root : root.appendPath(path.path(), false), root);
    }
    catch (SVNException e) {
      throw new SvnOperationException(e);
    }
  }
}
