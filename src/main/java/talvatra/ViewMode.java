/*
 * Fixed set of four named view modes built on ConfigEnum. The private constructor prevents further
 * instances, which is what lets ThreePaneLayout compare modes by identity.
 */
package talvatra;

public class ViewMode extends ConfigEnum
{
  public static final ViewMode LEFT_MERGE_RIGHT = new ViewMode("left-merge-right");

  public static final ViewMode LEFT_MERGE = new ViewMode("left-merge");
  public static final ViewMode MERGE_RIGHT = new ViewMode("merge-right");

  public static final ViewMode LEFT_RIGHT_MERGE = new ViewMode("left-right-merge");

  private ViewMode(String name)
  {
    super(name);
  }
}
