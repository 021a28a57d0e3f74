package talvatra;

/** Something that can be enabled and disabled. */
public interface Enableable {
  void setEnabled(boolean enabled);
}
