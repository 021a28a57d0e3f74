/*
 * Orders key-stroke entries by the names of their actions, using CompareUtil.compare; compare
 * casts both arguments, so any other type fails.
 */
package talvatra;

import java.util.Comparator;

class KeyStrokeComparator implements Comparator {
  final KeyStrokeMapping owner;

  KeyStrokeComparator(KeyStrokeMapping mapping) {
    owner = mapping;
  }

  public int compareIds(KeyStrokeEntry e1, KeyStrokeEntry e2) {
    return CompareUtil.compare(e1.getId().getName(), e2.getId().getName());
  }

  public int compare(Object o1, Object o2) {
    return compareIds((KeyStrokeEntry)o1, (KeyStrokeEntry)o2);
  }
}
