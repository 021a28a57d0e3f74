/*
 * Modal dialog that shows a repository location with the server's MD5 and SHA fingerprints and
 * lets the user accept or reject them. One flag switches between the new-fingerprint form
 * (question icon, Accept as default) and the changed-fingerprint form (warning icon, Reject as
 * default). The title and message passed in appear as text inside the dialog, while the window
 * title is always the server-fingerprint label.
 */
package talvatra;

import com.syntevo.q.gui.FontRegistry;
import com.syntevo.q.gui.WidgetFactory;
import com.syntevo.q.gui.TextControlFactory;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

public final class FingerprintDialog extends BaseDialog {
   private final RepositoryLocation repository;
   private final Fingerprint fingerprint;
   private final String title;
   private final String message;
   /**
    * Decides the icon and the default button; it is set once in the constructor.
    */
   private final boolean fingerprintChanged;

   public FingerprintDialog(@NotNull RepositoryLocation repository, @NotNull Fingerprint fingerprint, String title, String message, boolean fingerprintChanged, @NotNull ShellProvider context) {
      super(SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE, context);
      this.repository = repository;
      this.fingerprint = fingerprint;
      this.title = title;
      this.message = message;
      this.fingerprintChanged = fingerprintChanged;
      this.setTitle(SslMessages.getServerFingerprintLabel());
   }

   @Override
   protected void configureShell(@NotNull Shell newShell) {
      // The footer is built first and the content second; layoutFooter then arranges the two
      // inside one composite.
      Composite contents = WidgetFactory.createComposite(newShell);
      Control footer = this.createButtonBar(contents);
      Composite content = this.createContent(contents);
      ButtonDialogBase.layoutFooter(content, footer, contents);
   }

   @Override
   protected void setInitialFocus() {
      // Focuses the default button chosen in createButtonBar, which is Reject for a changed
      // fingerprint.
      this.getShell().getDefaultButton().setFocus();
   }

   private Control createButtonBar(Composite parent) {
      ButtonBarBuilder buttonBarBuilder = new ButtonBarBuilder(parent);
      Button acceptButton = buttonBarBuilder.addButton(new DialogAction(this, SslMessages.getAcceptLabel(), 2), ButtonKind.AFFIRMATION);
      Button rejectButton = buttonBarBuilder.addButton(new DialogAction(this, SslMessages.getRejectLabel(), -1), ButtonKind.CANCEL);
      // A local registry for just these two buttons, assigned at once because no other widgets
      // share it.
      ButtonRegistry helper = ButtonRegistry.create();
      helper.add(acceptButton);
      helper.add(rejectButton);
      helper.assign();
      // A changed fingerprint makes Reject the default button.
      this.setDefaultButton(this.fingerprintChanged ? rejectButton : acceptButton);
      return buttonBarBuilder.createDefaultBar();
   }

   /**
    * Shows the message section above three read-only fields, so the values cannot be edited but
    * can still be selected.
    */
   private Composite createContent(Composite parent) {
      Composite area = WidgetFactory.createComposite(parent);
      Composite messageComposite = this.createFingerprintSection(area);
      ReadOnlyText locationInput = ReadOnlyText.create(SslMessages.getLocationLabel(), area);
      locationInput.setText(LocationFormatter.INSTANCE.format(this.repository));
      ReadOnlyText md5Input = ReadOnlyText.create(SslMessages.getMd5Label(), area);
      md5Input.setText(this.fingerprint.getMd5());
      ReadOnlyText shaInput = ReadOnlyText.create(SslMessages.getShaLabel(), area);
      shaInput.setText(this.fingerprint.getSha());
      GridLayoutBuilder grid = new GridLayoutBuilder(area);
      grid.addPreferredColumn();
      grid.addGapColumn();
      grid.addFillColumn();
      grid.addRow();
      grid.addGapRow();
      grid.addRow();
      grid.addGapRow();
      grid.addRow();
      grid.addGapRow();
      grid.addRow();
      grid.add(messageComposite, 0, 0, 1, 3);
      grid.add(locationInput, 2, 0);
      grid.add(md5Input, 4, 0);
      grid.add(shaInput, 6, 0);
      return area;
   }

   private Composite createFingerprintSection(Composite parent) {
      Composite area = WidgetFactory.createComposite(parent);
      Control titleLabel = TextControlFactory.createText(this.title, FontRegistry.getInstance().getHeaderFont(), 500, area);
      Control messageLabel = TextControlFactory.createText(this.message, FontRegistry.getInstance().getDefaultFont(), 500, area);
      GridLayoutBuilder grid = new GridLayoutBuilder(area);
      grid.addPreferredColumn();
      grid.addIndentColumn();
      grid.addFillColumn();
      grid.addRow();
      grid.addGapRow();
      grid.addGrowRow();
      // The icon is chosen by fingerprintChanged, and the title and message sit beside it.
      grid.add((this.fingerprintChanged ? AbstractMessageDialog.WARNING : AbstractMessageDialog.QUESTION).createControl(area), 0, 0, 3, 1, true, true, false, true);
      grid.add(titleLabel, 0, 2);
      grid.add(messageLabel, 2, 2);
      return area;
   }
}
