package talvatra;

/** A column to sort rows by, by its title. */
public record SortKey(String column, boolean descending) {
}
