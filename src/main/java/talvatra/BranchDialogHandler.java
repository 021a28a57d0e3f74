/*
 * On confirmation, runs the operation the dialog prepared under an "Add Branch" title, then
 * refreshes the context.
 */
package talvatra;

class BranchDialogHandler extends ResultListener {
  final BranchAction owner;
  final ActionContext context;
  final TagBranchDialog dlg;

  BranchDialogHandler(BranchAction owner, ActionContext context, TagBranchDialog dlg) {
    this.owner = owner;
    this.context = context;
    this.dlg = dlg;
  }

  @Override
  protected void onConfirm() {
    OperationRunner.run(context, dlg.getAction(), OperationTitle.of("Add Branch"));
    context.refresh();
  }
}
