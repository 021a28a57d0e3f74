package talvatra;

import org.jetbrains.annotations.NotNull;

/** A stored repository profile: a name the user gives and the location of the repository. */
public abstract class Profile implements Persistable {
  private String name;
  private String location;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  /** Takes over everything the other profile holds. */
  void copyFrom(@NotNull Profile other) {
    name = other.name;
    location = other.location;
  }

  public void save(@NotNull ConfigWriter writer) {
    writer.writeString("name", name);
    writer.writeString("location", location);
  }

  public void load(@NotNull ConfigReader reader) {
    name = reader.readString("name", name);
    location = reader.readString("location", location);
  }
}
