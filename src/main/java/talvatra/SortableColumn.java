package talvatra;

/** A table column: the text it shows for a row and the order it sorts rows in. */
public abstract class SortableColumn {
  private final String name;

  protected SortableColumn(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public abstract String getText(Object value);

  public abstract int compare(Object a, Object b, boolean ascending);
}
