package talvatra;

/** A pane with an option the user switches on and off. */
public interface ContentPane {
  boolean isOptionEnabled();

  void setOptionEnabled(boolean enabled);
}
