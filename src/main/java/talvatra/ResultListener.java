/*
 * Routes result 2, which ActionDialog.confirm closes with, to onConfirm, and every other result to
 * onDismiss, which does nothing by default.
 */
package talvatra;

public abstract class ResultListener implements DialogResultHandler {
   protected abstract void onConfirm();

   public void handleResult(int result) {
      if (result == 2) {
         this.onConfirm();
      } else {
         this.onDismiss();
      }
   }

   protected void onDismiss() {
   }
}
