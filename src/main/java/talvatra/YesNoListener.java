/*
 * Routes result 8 to onYes and 4 to onNo, the values YesNoCancelDialog gives its first and second
 * buttons. Any other result, including Cancel's -1, is ignored.
 */
package talvatra;

public abstract class YesNoListener implements DialogResultHandler {

   protected abstract void onYes();

   protected abstract void onNo();

   public void handleResult(final int result) {
      if (result == 8) {
         this.onYes();
      } else if (result == 4) {
         this.onNo();
      }

   }
}
