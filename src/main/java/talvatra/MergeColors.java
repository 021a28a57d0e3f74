package talvatra;

import org.eclipse.swt.graphics.Color;

/** The colors of the merge view's blocks by change kind: the outer side is the one that changed, the inner the merge result. */
public class MergeColors {
  private final Color outerChange = new Color(200, 220, 255);
  private final Color innerChange = new Color(230, 238, 255);
  private final Color bothChange = new Color(210, 240, 210);
  private final Color conflict = new Color(255, 210, 210);

  public Color getOuterChangeLeftColor() { return outerChange; }
  public Color getOuterChangeRightColor() { return outerChange; }
  public Color getInnerChangeLeftColor() { return innerChange; }
  public Color getInnerChangeRightColor() { return innerChange; }
  public Color getBothChangeLeftColor() { return bothChange; }
  public Color getBothChangeRightColor() { return bothChange; }
  public Color getConflictLeftColor() { return conflict; }
  public Color getConflictRightColor() { return conflict; }
}
