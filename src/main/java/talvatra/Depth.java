/*
 * Depth choices, each pairing a label shown to users with the SVNKit depth that Subversion
 * operations receive.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNDepth;

/** How deep an operation goes below its targets. */
public enum Depth {
  EMPTY("Only this entry", SVNDepth.EMPTY),
  FILES("This entry and its files", SVNDepth.FILES),
  IMMEDIATES("This entry and its immediate children", SVNDepth.IMMEDIATES),
  INFINITY("This entry and everything below", SVNDepth.INFINITY);

  private final String label;
  private final SVNDepth svnDepth;

  Depth(String label, SVNDepth svnDepth) {
    this.label = label;
    this.svnDepth = svnDepth;
  }

  public String getLabel() {
    return label;
  }

  /**
   * The SVNKit depth paired with the constant; DiffOpener passes INFINITY's to diff whole trees.
   */
  public SVNDepth toSvnDepth() {
    return svnDepth;
  }
}
