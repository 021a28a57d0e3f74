package talvatra;

import org.tmatesoft.svn.core.wc.SVNRevision;

/** Revision numbers as SVNKit revisions. */
final class Revisions {
  /** Null stands for HEAD. */
  static SVNRevision fromNumber(Long revision) {
    return revision != null ? SVNRevision.create(revision) : SVNRevision.HEAD;
  }
}
