package talvatra;

import org.eclipse.jface.viewers.LabelProvider;

/** Labels the entries of a list whose header shows the title. */
abstract class TitledLabelProvider extends LabelProvider {
  private final String title;

  TitledLabelProvider(String title) {
    this.title = title;
  }

  String getTitle() {
    return title;
  }
}
