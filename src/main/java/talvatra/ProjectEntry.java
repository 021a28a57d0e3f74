package talvatra;

/** An entry of the project list: its name and where it lies. */
public interface ProjectEntry extends Persistable {
  String getName();

  String getLocation();
}
