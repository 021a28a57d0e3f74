package talvatra;

import java.util.List;

/** Writes the keyed values of one settings element. */
public interface ConfigWriter {
  void writeString(String key, String value);

  void writeBoolean(String key, boolean value);

  void writeList(String key, List list);

  void writeObject(String key, Persistable value);

  void writeInt(String key, int value);
}
