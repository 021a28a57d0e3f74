package talvatra;

/** One key/value link of a SimpleHashMap bucket chain. */
final class HashEntry {
    final int hash;
    final Object key;
    Object value;
    HashEntry next;

    HashEntry(int hash, Object key, Object value, HashEntry next) {
        this.hash = hash;
        this.key = key;
        this.value = value;
        this.next = next;
    }
}
