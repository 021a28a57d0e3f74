package talvatra;

import org.eclipse.jface.viewers.LabelProvider;

/** Labels entries of type T; the model made by createModel turns a label into the shown text. */
abstract class AbstractLabelProvider<T> extends LabelProvider {
  protected final boolean disableColoring;
  private LabelModel model;

  protected AbstractLabelProvider(boolean disableColoring) {
    this.disableColoring = disableColoring;
  }

  protected abstract LabelModel createModel();

  public abstract String getLabel(T item);

  public String getText(Object element) {
    if (model == null) {
      model = createModel();
    }
    return model.toText(getLabel((T) element));
  }
}
