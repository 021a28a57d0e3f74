package talvatra;

/** A table column showing a text for each row. */
public abstract class TextColumn {
  private final String title;

  protected TextColumn(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public abstract String getText(Object row);
}
