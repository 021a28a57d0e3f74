package talvatra;

import java.util.List;

/** Reads the keyed values of one settings element; absent keys give the default. */
public interface ConfigReader {
  String readString(String key, String defaultValue);

  boolean readBoolean(String key, boolean defaultValue);

  void readList(String key, List list);

  Persistable readObject(String key, Persistable defaultValue);

  int readInt(String key, int defaultValue);
}
