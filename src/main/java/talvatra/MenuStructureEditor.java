/*
 * Edits a menu layout in two side-by-side views: a list of available items and a tree of the menu
 * being built. The constructor walks the collectors to fill items and itemsById in collected
 * order. createControl must run next to build the views, actions and drag-and-drop, and
 * setStructure then loads a structure into the tree. Add and remove move entries between the two
 * views. saveStructure turns the tree back into a MenuStructure, and setStructure calls it before
 * it switches structures. selectedIds limits which items either view may show.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.syntevo.q.gui.ActionBinder;
import com.syntevo.q.gui.MenuBuilder;
import com.syntevo.q.gui.WidgetFactory;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class MenuStructureEditor {
  static final Logger log = LoggerFactory.getLogger("q.menuStructure.form");

  // Every collected entry in walker order; insertAvailableItem uses this order to put entries back
  // into the available list.
  final List/*<MenuEntry>*/ items = new ArrayList();

  // Looks up an entry by its action; filled together with items.
  final Map/*<MenuAction,MenuEntry>*/ itemsById = new HashMap();

  // Actions allowed in the current structure; setStructure replaces the whole set.
  private final Set/*<MenuAction>*/ selectedIds = new HashSet();

  final MenuContext context;
  final Namer menuSource;

  AvailableItems availableTree;
  private DragSupport availableDnd;
  MenuTree menuTree;
  MenuSelection menuSelection;
  // The structure the tree currently edits; null until the first setStructure.
  private MenuStructure menuStructure;
  // Loaded by ResetMenuAction and replaced on each setStructure.
  MenuStructure defaultStructure;

  // Only context is null-checked. The walk fills items and itemsById at once, before any control
  // exists.
  public MenuStructureEditor(MenuWalker collectors, Namer menuSource, MenuContext context) {
    if (context == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    this.menuSource = menuSource;
    this.context = context;
    registerCollector(collectors, menuSource);
  }

  public Control createControl(ButtonRegistry buttons, Composite parent) {
    Composite container = WidgetFactory.createComposite(parent);

    ItemView availableView = new ItemView(false, container);
    availableView.setLabelProvider(new MenuItemLabelProvider(this, "Available Menu Items"));
    availableView.create();
    availableView.setMinimumSize(new Point(200, 200));
    availableView.setFilter(new AvailableItemFilter(this, false));

    availableTree = new AvailableItems(availableView);
    availableTree.setContentProvider(new ItemContentProvider(items));
    // availableDnd must exist before createAddItemAction runs, because that method registers its
    // action with it.
    availableDnd = DragSupport.install(availableTree);

    menuTree = MenuTree.create(container, false, new Point(200, 200), new ItemRenderer(this));
    // menuSelection must exist before createRemoveAction runs, because that method registers its
    // action with it.
    menuSelection = new MenuSelection(menuTree.getViewer());

    MenuAction addItem = createAddItemAction();
    MenuAction removeAction = createRemoveAction();
    MoveUpDownAction moveUpAction = new MoveUpDownAction(this, true);
    MoveUpDownAction moveDownAction = new MoveUpDownAction(this, false);
    MenuAction addMenu = createAddMenuAction();
    MenuAction addSeparator = createAddSeparatorAction();
    MenuAction resetAction = createResetAction();

    MenuBuilder itemsMenu = new MenuBuilder(false, parent.getShell());
    itemsMenu.add(addItem);
    availableView.setMenu(itemsMenu.build());

    MenuBuilder treeMenu = new MenuBuilder(false, parent.getShell());
    treeMenu.add(addMenu);
    treeMenu.add(addSeparator);
    treeMenu.addSeparator();
    treeMenu.add(removeAction);
    treeMenu.addSeparator();
    treeMenu.add(moveUpAction);
    treeMenu.add(moveDownAction);
    treeMenu.addSeparator();
    treeMenu.add(resetAction);

    menuTree.getControl().setMenu(treeMenu.build());

    // Binds these three actions to the tree control as well as listing them in its menu.
    ActionBinder.bind(removeAction, menuTree.getControl());
    ActionBinder.bind(moveUpAction, menuTree.getControl());
    ActionBinder.bind(moveDownAction, menuTree.getControl());

    availableView.addAction(addItem);

    addTreeChangeListener();
    Control buttonPanel = createTransferButtons(addItem, removeAction, buttons, container);

    addTreeListeners(availableView);

    // Five columns: both views fill, the button panel takes its preferred width, and columns 1 and
    // 3 are gaps; add takes the row first, then the column.
    GridLayoutBuilder builder = new GridLayoutBuilder(container);
    builder.fillColumn();
    builder.addGapColumn();
    builder.addPreferredColumn();
    builder.addGapColumn();
    builder.fillColumn();
    builder.fillRow();
    builder.add(availableView.getControl(), 0, 0);
    builder.add(buttonPanel, 0, 2, 1, 1, false, true, false, true);
    builder.add(menuTree.getControl(), 0, 4);

    return container;
  }

  public void setStructure(MenuStructure menu, MenuStructure defaultMenu,
                           Set/*<MenuAction>*/ availableIds)
  {
    if (menu == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (defaultMenu == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (availableIds == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    // Passing the same structure again leaves the tree as it is, with any unsaved edits.
    if (menu == menuStructure) {
      return;
    }

    // Saves the edits to the previous structure before the tree is replaced; on the first call
    // there is none to save.
    if (menuStructure != null) {
      saveStructure();
    }

    menuStructure = menu;
    defaultStructure = defaultMenu;
    // selectedIds must be filled before loadTree, which filters both views by it.
    selectedIds.clear();
    selectedIds.addAll(availableIds);
    loadTree(menu);
  }

  // Rebuilds a fresh structure from the tree, then passes the current structure and that copy to
  // MenuStructure.copyItems. It needs createControl and setStructure to have run, because it reads
  // menuTree and menuStructure.
  public void saveStructure() {
    MenuItemNode rootNode = (MenuItemNode)menuTree.getRoot();
    MenuStructure newMenu = new MenuStructure(menuStructure.getName());
    fillStructure(rootNode, new SubMenuElement(newMenu));
    MenuStructure.copyItems(menuStructure, newMenu);
  }

  // Appends each non-placeholder child of node to newMenu's structure in tree order; each sub-menu
  // becomes a new MenuStructure with the same name, which the recursion then fills.
  private void fillStructure(MenuItemNode node, SubMenuElement newMenu) {
    if (node == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (newMenu == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    MenuStructure menu = newMenu.getMenu();
    for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
      MenuItemNode child = (MenuItemNode)it.next();
      if (child.isPlaceholder()) {
        continue;
      }

      // Inserting at the current count appends, so children keep their tree order.
      int index = menu.getItemCount();

      if (!child.isSubMenu()) {
        menu.insertItem(index, child.getElement());
      }
      else {
        MenuStructure subMenu = ((SubMenuElement)child.getElement()).getMenu();
        MenuStructure newSubMenu = new MenuStructure(subMenu.getName());
        SubMenuElement newChild = new SubMenuElement(newSubMenu);
        menu.insertItem(index, newChild);
        fillStructure(child, newChild);
      }
    }
  }

  // Builds a one-column panel with the add button, a gap row and then the remove button, their
  // texts extended to read, for example, "Add >>" and "<< Remove".
  private Control createTransferButtons(MenuAction addItem, MenuAction removeAction,
                                        ButtonRegistry buttonRegistry, Composite parent)
  {
    Composite panel = WidgetFactory.createComposite(parent);
    Button addButton = createButton(addItem, buttonRegistry, panel);
    addButton.setText(addButton.getText() + " >>");
    Button removeButton = createButton(removeAction, buttonRegistry, panel);
    removeButton.setText("<< " + removeButton.getText());

    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.fillColumn();
    builder.preferredRow();
    builder.addGapRow();
    builder.preferredRow();
    builder.add(addButton, 0, 0);
    builder.add(removeButton, 2, 0);

    return panel;
  }

  // The drop onto the available view and the drag from the tree both use DND.DROP_MOVE; the given
  // handlers carry out each transfer.
  private void addTreeListeners(ItemView availableView) {
    DropSupport.install(availableView, DND.DROP_MOVE, new EmptyHandler(this));
    TreeDragSupport.install(menuTree, DND.DROP_MOVE, new NonPlaceholderFilter(this));
    TreeDropSupport.install(menuTree, new TreeMoveOperation(this));
  }

  // Replaces the tree with one built from menu, then refills the available list. toRemove starts
  // as every collected entry whose action is in selectedIds, in collected order; the ActionRemover
  // visitor walks menu with that list before the list becomes the available items. ResetMenuAction
  // also calls this, with the default structure.
  void loadTree(MenuStructure menu) {
    menuTree.setRoot(buildTreeNode(new SubMenuElement(menu)));
    List/*<MenuEntry>*/ toRemove = new ArrayList();
    for (Iterator it = items.iterator(); it.hasNext();) {
      MenuEntry entry = (MenuEntry)it.next();
      if (selectedIds.contains(entry.getKey())) {
        toRemove.add(entry);
      }
    }
    menu.accept(new ActionRemover(this, toRemove));
    // Changes the list returned by getItems in place rather than replacing it.
    availableTree.getItems().clear();
    availableTree.getItems().addAll(toRemove);
  }

  private Button createButton(MenuAction action, ButtonRegistry buttons, Composite parent) {
    Button button = ActionButtons.create(action, parent);
    buttons.register(button);
    return button;
  }

  private MenuAction createAddItemAction() {
    NodeAction action = new DeleteNodeAction(this, availableDnd);
    action.setText("Add");
    action.setTooltip("");
    availableDnd.register(action);
    return action;
  }

  private MenuAction createAddSeparatorAction() {
    MenuAction action = new AddSeparatorAction(this);
    action.setText("Add Separator");
    action.setTooltip("");
    return action;
  }

  private MenuAction createAddMenuAction() {
    MenuAction action = new AddMenuAction(this);
    action.setText("Add Menu");
    action.setTooltip("");
    return action;
  }

  // Inserts newElement's node before the selected node among its siblings, or before the root's
  // last child when nothing is selected, and returns the new node. For example, root children [A,
  // B, C] with nothing selected give [A, B, new, C]; with B selected they give [A, new, B, C].
  MenuItemNode insertNode(MenuElement newElement) {
    if (newElement == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    MenuItemNode selectedNode = (MenuItemNode)menuTree.getSelectedNode();
    MenuItemNode newNode = new MenuItemNode(newElement);
    // a sub-menu node always gets a placeholder child
    if (newNode.isSubMenu()) {
      newNode.addChild(new MenuItemNode(MenuElement.PLACEHOLDER));
    }

    if (selectedNode == null) {
      MenuItemNode root = (MenuItemNode)menuTree.getRoot();
      // Inserting at count minus one keeps the root's last child in last place.
      root.insertChild(root.getChildCount() - 1, newNode);
      MenuItemNode lastChild = (MenuItemNode)root.getChild(root.getChildCount() - 1);
      // The root's last child is selected and refreshed, not the new node; AddMenuTask selects the
      // new node itself.
      menuTree.select(lastChild);
      menuTree.refresh(lastChild);
    }
    else {
      MenuItemNode parent = (MenuItemNode)selectedNode.getParent();
      parent.insertChild(parent.indexOf(selectedNode), newNode);
      // Keeps the earlier selection, so repeated inserts line up in order before the same node:
      // [A, new1, B] becomes [A, new1, new2, B].
      menuTree.select(selectedNode);
      menuTree.refresh(selectedNode);
    }
    if (newNode == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return newNode;
  }

  private MenuAction createRemoveAction() {
    SelectionAction action = new RemoveItemAction(this, menuSelection);
    action.setText("Remove");
    action.setTooltip("");
    // The Delete key, with no modifier keys.
    action.setKeyStroke(KeyStroke.getInstance(SWT.NONE, SWT.DEL));
    menuSelection.register(action);
    return action;
  }

  private MenuAction createResetAction() {
    MenuAction action = new ResetMenuAction(this);
    action.setText("Reset to Defaults");
    return action;
  }

  private void registerCollector(final MenuWalker collectors, Namer namer) {
    collectors.walk(new MenuItemCollector(this, namer));
  }

  private void addTreeChangeListener() {
    menuTree.addDoubleClickListener(new ItemDoubleClickListener(this));
  }

  // Moves the given rows out of the tree: each node is detached, and the actions of detached items
  // go back into the available list at their collected positions. It needs at least one row, and
  // the nodes are detached in the order ReverseComparator gives their refs.
  void refreshAvailableItems(List/*<SelectedRow>*/ rows) {
    Check.isTrue(rows.size() > 0);
    List/*<NodeRef>*/ refs = extractValues(rows);
    Collections.sort(refs, new ReverseComparator(this));
    // A set, so an action that is met twice goes back to the list only once.
    Collection/*<MenuAction>*/ ids = new HashSet();
    for (Iterator it = refs.iterator(); it.hasNext();) {
      NodeRef ref = (NodeRef)it.next();
      MenuItemNode node = (MenuItemNode)ref.getNode();
      detachNode(node, ids);
    }

    List/*<MenuEntry>*/ newItems = new ArrayList(ids.size());
    for (Iterator it = ids.iterator(); it.hasNext();) {
      MenuAction id = (MenuAction)it.next();
      newItems.add(insertAvailableItem(id));
    }

    // The view receives just the newly returned entries, after insertAvailableItem has placed them
    // in its full list.
    ItemView view = availableTree.getViewer();
    view.setItems(newItems);
    view.refresh();
    menuTree.refresh();
  }

  // Removes node from its parent. An item records its action in detachedIds; a sub-menu is
  // unwrapped, with its non-placeholder children taking its place in the same order; any other
  // node is just dropped. For example, parent [A, S, B] with S holding [x, y, placeholder] becomes
  // [A, x, y, B].
  private void detachNode(MenuItemNode node, Collection/*<MenuAction>*/ detachedIds) {
    if (node == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (detachedIds == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    MenuItemNode parent = (MenuItemNode)node.getParent();
    Check.notNull(parent);
    // The index is read before removal, so the moved children start at the sub-menu's old slot.
    int target = parent.indexOf(node);
    Check.isTrue(target >= 0);

    parent.removeChild(node);

    if (node.isItem()) {
      detachedIds.add(node.getItemId());
    }
    else if (node.isSubMenu()) {
      int offset = target;
      // Iterates over a copy, so moving the children does not depend on node's own child list
      // during the loop.
      List/*<MenuItemNode>*/ children = new ArrayList(node.getChildren());
      for (Iterator it = children.iterator(); it.hasNext();) {
        MenuItemNode child = (MenuItemNode)it.next();
        if (child.isPlaceholder()) {
          continue;
        }
        parent.insertChild(offset, child);
        offset++;
      }
    }
  }

  // Places the entry before the first later entry, in collected order, that is already in the
  // available list, or at the end if there is none. For example, with collected [a, b, c, d] and
  // available [b, d], returning c finds d at index 1 and gives [b, c, d].
  private MenuEntry insertAvailableItem(MenuAction actionId) {
    // This local list shadows the items field; the loop reads the field through this.items.
    List/*<MenuEntry>*/ items = availableTree.getItems();
    MenuEntry actionItem = (MenuEntry)itemsById.get(actionId);
    for (int i = this.items.indexOf(actionItem) + 1; i < this.items.size(); i++) {
      MenuEntry nextItem = (MenuEntry)this.items.get(i);
      int index = items.indexOf(nextItem);
      if (index >= 0) {
        items.add(index, actionItem);
        return actionItem;
      }
    }
    items.add(actionItem);
    return actionItem;
  }

  // Builds a node for menuNode and its children by recursion. Items whose action is not in
  // selectedIds are logged and left out, while sub-menus and non-item elements are always kept.
  private MenuItemNode buildTreeNode(SubMenuElement menuNode) {
    if (menuNode == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    MenuItemNode result = new MenuItemNode(menuNode);
    MenuStructure menu = menuNode.getMenu();
    int itemCount = menu.getItemCount();
    // The loop runs itemCount + 1 times, so getItem is also asked for index itemCount, and that
    // element is handled like the others.
    for (int i = 0; i < itemCount + 1; i++) {
      MenuElement element = menu.getItem(i);
      if (element instanceof SubMenuElement) {
        result.addChild(buildTreeNode((SubMenuElement)element));
      }
      else {
        MenuItemNode node = new MenuItemNode(element);
        if (node.isItem()) {
          MenuAction key = node.getItemId();
          if (!selectedIds.contains(key)) {
            log.debug("ignored item " + key);
            continue;
          }
        }
        result.addChild(node);
      }
    }
    if (result == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }

  // Returns each row's node reference in the collection's iteration order.
  private static List extractValues(Collection/*SelectedRow*/ rows) {
    if (rows == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    ArrayList refs = new ArrayList(rows.size());
    for (Iterator it = rows.iterator(); it.hasNext();) {
      SelectedRow row = (SelectedRow)it.next();
      refs.add(row.getNodeRef());
    }
    if (refs == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return refs;
  }
}
