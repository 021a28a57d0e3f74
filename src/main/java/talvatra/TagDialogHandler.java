package talvatra;

class TagDialogHandler extends ResultListener {
  final TagAction owner;
  final ActionContext context;
  final TagBranchDialog dlg;

  TagDialogHandler(TagAction owner, ActionContext context, TagBranchDialog dlg) {
    this.owner = owner;
    this.context = context;
    this.dlg = dlg;
  }

  @Override
  protected void onConfirm() {
    OperationRunner.run(context, dlg.getAction(), OperationTitle.of("Add Tag"));
    context.refresh();
  }
}
