package talvatra;

/** What the key handlers of a text ask of the pane around it. */
public interface KeyHandlerContext {
  /** Home/End go to the line's start/end when true, else to the text's. */
  boolean isLineNavigation();
}
