package talvatra;

/** An entry of a status list. */
public interface StatusItem {
  String getName();
}
