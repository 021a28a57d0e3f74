package talvatra;

import org.eclipse.swt.widgets.Shell;

class DelegatingDialog extends ApplyDialog {
   final DialogHost callback;

   DelegatingDialog(final DialogHost callback, Shell shell) {
      super(shell);
      this.callback = callback;
   }

   @Override
   protected void forwardMessage(String message, final boolean valid) {
      this.callback.showMessage(message, valid);
   }

   /**
    * The callback is told only after the base apply returns. A ValidationException skips it.
    */
   @Override
   protected void applyChanges(final ApplyContext context) throws ValidationException {
      super.applyChanges(context);
      this.callback.onChangesApplied();
   }
}
