/*
 * Shows warning, error and information dialogs, the last with an optional checkbox. Each static
 * factory checks its required arguments, logs title and message to the q.dialogs log, builds the
 * dialog, calls open and returns it. The button bar holds the checkbox, when a label was given,
 * and a single OK button. The checkbox state is copied in close, so isChecked reports the user's
 * choice after closing. It reports false before then or when there is no checkbox.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.jetbrains.annotations.NotNull;

import org.apache.commons.logging.LogFactory;

import com.syntevo.q.gui.LinkHandler;

public final class MessageDialogs extends AbstractMessageDialog {
    /**
     * Null means no checkbox is added; only showWithCheckbox can pass a non-null label.
     */
    private final String checkboxLabel;
    private Button checkBox;
    /**
     * Filled in by close before the base close runs. It stays false when there is no checkbox or
     * the dialog has not closed yet.
     */
    private boolean checkboxChecked;

    public static AppDialog showWarning(final String title, final String message, final String details, final boolean modal, final LinkHandler linkHandler, final ShellProvider owner) {
        if (title == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (message == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (owner == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        // Logging comes before construction, so the message is recorded even if building or
        // opening the dialog throws.
        LogFactory.getLog("q.dialogs").info("Show (warn): " + title + " - " + message);

        // Only warnings pass a link handler. The other factories pass null.
        final MessageDialogs dialog = new MessageDialogs(WARNING, title, message, details, null, modal, linkHandler, owner);
        if (dialog == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        dialog.open();
        return dialog;
    }

    /**
     * Unlike the other two factories, returns the concrete type so callers can read isChecked. A
     * null checkboxLabel gives a plain information dialog.
     */
    public static MessageDialogs showWithCheckbox(final String title, final String message, final String details, final String checkboxLabel, final boolean modal, final ShellProvider owner) {
        if (title == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (message == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (owner == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        LogFactory.getLog("q.dialogs").info("Show: " + title + " - " + message);

        final MessageDialogs dialog = new MessageDialogs(INFO, title, message, details, checkboxLabel, modal, null, owner);
        if (dialog == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        dialog.open();
        return dialog;
    }

    public static AppDialog showError(final String title, final String message, final String details, final boolean modal, final ShellProvider owner) {
        if (title == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (message == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (owner == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        }
        LogFactory.getLog("q.dialogs").info("Show (error): " + title + " - " + message);
        // The error variant gets neither a checkbox nor a link handler.
        final MessageDialogs dialog = new MessageDialogs(ERROR, title, message, details, null, modal, null, owner);
        if (dialog == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        dialog.open();
        return dialog;
    }

    private MessageDialogs(MessageType messageType, String title, String message, String details, String checkboxLabel, boolean modal, LinkHandler linkHandler, ShellProvider owner) {
        // The dialog is resizable except on macOS, and application modal only when modal is set.
        super(SWT.DIALOG_TRIM | (OsInfo.isMac() ? 0 : SWT.RESIZE) | (modal ? SWT.APPLICATION_MODAL : 0), messageType, title, message, details, linkHandler, owner);
        this.checkboxLabel = checkboxLabel;
    }

    @Override
    protected Button createButtons(@NotNull ButtonBarBuilder buttonBarBuilder, @NotNull ButtonRegistry registrar) {
        if (buttonBarBuilder == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (registrar == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        // The checkbox is added to the button bar before the OK button and is registered; the OK
        // button gets a null registry argument.
        if (this.checkboxLabel != null) {
            this.checkBox = buttonBarBuilder.addCheckBox(this.checkboxLabel);
            registrar.register(this.checkBox);
        }

        // The single OK button carries 2, the value ResultListener.handleResult routes to
        // onConfirm, although it is of the cancel kind. It is returned as the default button.
        return this.createButton(CommonTexts.getOk(), 2, ButtonKind.CANCEL, buttonBarBuilder, null);
    }

    @Override
    protected void close(int result) {
        if (this.checkBox != null) {
            // The checkbox is read before super.close, so the choice is captured before the base
            // class closes the dialog.
            this.checkboxChecked = this.checkBox.getSelection();
        }

        super.close(result);
    }

    public boolean isChecked() {
        return this.checkboxChecked;
    }
}
