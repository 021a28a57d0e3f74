package talvatra;

import org.eclipse.swt.graphics.Image;

import com.syntevo.q.gui.CellContent;

/** Gives the cells of a tree view their text, colour and icon. */
abstract class NodeRenderer<T> {
  protected abstract Image getIcon(T data, NodeColumn column);

  public abstract void updateCell(T data, NodeColumn column, CellContent cell);

  public abstract void renderRow(T data, CellContent cell);
}
