/*
 * Adapts a plain Runnable to the TaskCallback type, so each call to execute runs the wrapped
 * runnable.
 */
package talvatra;

class CallbackRunner extends TaskCallback {
   final Runnable runnable;
   final ClientCertificatePanel owner;

   CallbackRunner(ClientCertificatePanel owner, Runnable runnable) {
      this.owner = owner;
      this.runnable = runnable;
   }

   @Override
   public void execute() {
      this.runnable.run();
   }
}
