/*
 * Builds message dialogs whose main button opens a web address in the browser, next to a cancel
 * button. The static factories choose the message type and cancel text and always pass a null OK
 * text, so through them only the browser and cancel buttons appear. The constructor wraps the
 * address in an OpenInBrowserAction, which shows an error dialog when the browser cannot be
 * opened. The factories return the dialog without opening it, so the caller must open it.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.jetbrains.annotations.NotNull;

public final class OpenInBrowserDialog extends AbstractMessageDialog {
    private final String okText;
    private final String cancelText;
    private final OpenInBrowserAction openAction;

    /**
     * Uses the default cancel text.
     */
    public static AppDialog create(String title, String text, String details, String buttonText, String url, boolean modal, ShellProvider shellProvider) {
        // Passes the shared cancel text on to the longer overload, giving the same information
        // dialog.
        return create(title, text, details, buttonText, url, CommonTexts.getCancel(), modal, shellProvider);
    }

    public static AppDialog create(String title, String text, String details, String buttonText, String url, String cancelButton,
                                boolean modal, ShellProvider shellProvider) {
        // The null okText means createButtons adds no OK button.
        return new OpenInBrowserDialog(INFO, title, text, details, url, buttonText, null, cancelButton, modal, shellProvider);
    }

    public static AppDialog createWarning(String title, String text, String details, String buttonText, String url, boolean modal, ShellProvider shellProvider) {
        return new OpenInBrowserDialog(WARNING, title, text, details, url, buttonText, null, CommonTexts.getCancel(), modal, shellProvider);
    }

    private OpenInBrowserDialog(@NotNull MessageType type, @NotNull String title, @NotNull String text, String details, @NotNull String url, @NotNull String buttonText,
                          String okText, @NotNull String cancelText, boolean modal, @NotNull ShellProvider shellProvider) {
        // The dialog is resizable except on macOS, and application modal only when modal is set.
        super(SWT.DIALOG_TRIM | (OsInfo.isMac() ? 0 : SWT.RESIZE)
                | (modal ? SWT.APPLICATION_MODAL : 0), type, title, text, details, shellProvider);

        this.okText = okText;
        this.cancelText = cancelText;
        // The dialog title is also the title of the error dialog shown if opening the address
        // fails.
        this.openAction = new OpenInBrowserAction(buttonText, url, title, shellProvider);
    }

    /**
     * Creates the custom button first and the cancel button last, and returns the custom button.
     */
    protected Button createButtons(@NotNull ButtonBarBuilder buttonBarBuilder, @NotNull ButtonRegistry registry) {
        // The browser button is the only one added through the action, and it gets the registry.
        final Button button = addButton(openAction, ButtonKind.OTHER, buttonBarBuilder, registry);

        // Only a non-null OK text adds this button, which closes with result 2.
        if (okText != null) {
            createButton(okText, 2, ButtonKind.AFFIRMATION, buttonBarBuilder, registry);
        }

        // The cancel button returns -1 and gets no registry.
        createButton(cancelText, -1, ButtonKind.CANCEL, buttonBarBuilder, null);

        return button;
    }
}
