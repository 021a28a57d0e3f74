package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/** The copy sources of a repository copy. */
final class CopySources {
  /** The URL at the revision, pegged there too. */
  static SvnCopySource[] create(@NotNull RepositoryUrl url, @NotNull SVNRevision revision) {
    return new SvnCopySource[] {SvnCopySource.create(SvnTarget.fromURL(url.toSvnUrl(), revision), revision)};
  }
}
