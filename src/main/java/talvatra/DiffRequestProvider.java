package talvatra;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

/** Hands a diff its request and the options to compare with. */
public interface DiffRequestProvider {
  DiffRequest getRequest();

  SVNDiffOptions getDiffOptions();
}
