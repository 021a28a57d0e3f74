package talvatra;

class DefaultCloseAction extends DialogAction {
   final ActionDialog dialog;

   DefaultCloseAction(final ActionDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Triggering the action closes the dialog through its confirm().
    */
   @Override
   protected void onAction() {
      this.dialog.confirm();
   }
}
