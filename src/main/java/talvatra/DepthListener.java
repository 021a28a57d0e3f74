package talvatra;

/** Told when the chosen depth changed. */
public interface DepthListener {
  void refresh();
}
