/*
 * Rebuilds the tree from the default structure; nothing is stored until saveStructure runs.
 */
package talvatra;

class ResetMenuAction extends MenuAction {
  final MenuStructureEditor owner;

  ResetMenuAction(MenuStructureEditor owner) {
    this.owner = owner;
    super();
  }

  @Override
  protected void execute(Object param) {
    owner.loadTree(owner.defaultStructure);
  }
}
