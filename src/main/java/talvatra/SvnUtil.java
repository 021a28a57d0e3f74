package talvatra;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.tmatesoft.svn.core.wc.SVNRevision;

/** The SVN log and revision conversions. */
public final class SvnUtil {
  public static final Log LOG = LogFactory.getLog("talvatra.svn");

  /** Null is HEAD. */
  public static SVNRevision toSvnRevision(Long revision) {
    return revision == null ? SVNRevision.HEAD : SVNRevision.create(revision);
  }
}
