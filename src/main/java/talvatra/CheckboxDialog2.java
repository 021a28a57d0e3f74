package talvatra;

import org.eclipse.swt.widgets.Button;
import org.jetbrains.annotations.NotNull;

import org.apache.commons.logging.LogFactory;

import com.syntevo.q.gui.LinkHandler;

/**
 * Message dialog with a single OK button and an optional checkbox whose state is read when the
 * dialog closes.
 */
public final class CheckboxDialog2 extends AbstractMessageDialog {
    private final String checkboxLabel;
    private Button checkBox;
    private boolean checkboxChecked;

    public static AppDialog showWarning(final String title, final String message, final String details, final boolean modal, final LinkHandler parent, final ShellProvider params) {
        if (title == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (message == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (params == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        LogFactory.getLog("q.dialogs").info("Show (warn): " + title + " - " + message);

        // Only warnings pass a link handler. The other factories pass null.
        final CheckboxDialog2 dialog = new CheckboxDialog2(WARNING, title, message, details, null, modal, parent, params);
        if (dialog == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        dialog.open();
        return dialog;
    }

    /**
     * This is the only factory that sets a checkbox label. The others build the dialog without
     * one.
     */
    public static CheckboxDialog2 showWithCheckbox(final String title, final String message, final String details, final String checkboxLabel, final boolean modal, final ShellProvider params) {
        if (title == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (message == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (params == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        LogFactory.getLog("q.dialogs").info("Show: " + title + " - " + message);

        final CheckboxDialog2 dialog = new CheckboxDialog2(INFO, title, message, details, checkboxLabel, modal, null, params);
        if (dialog == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        dialog.open();
        return dialog;
    }

    public static AppDialog showError(final String title, final String message, final String details, final boolean modal, final ShellProvider params) {
        if (title == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (message == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (params == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        }
        LogFactory.getLog("q.dialogs").info("Show (error): " + title + " - " + message);
        final CheckboxDialog2 dialog = new CheckboxDialog2(ERROR, title, message, details, null, modal, null, params);
        if (dialog == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        dialog.open();
        return dialog;
    }

    private CheckboxDialog2(MessageType messageType, String title, String message, String details, String checkboxLabel, boolean modal, LinkHandler parent, ShellProvider params) {
        // 16 is left out when the platform uses fixed-size dialogs. 65536 is added only for modal
        // dialogs.
        super(2144 | (OsInfo.isMac() ? 0 : 16) | (modal ? 65536 : 0), messageType, title, message, details, parent, params);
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
        if (this.checkboxLabel != null) {
            // The checkbox comes before OK and is registered, while OK is created without the
            // registry.
            this.checkBox = buttonBarBuilder.addPushButton(this.checkboxLabel);
            registrar.register(this.checkBox);
        }

        // OK closes with result 2 and is the button returned.
        return this.createButton(CommonTexts.getOk(), 2, ButtonKind.CANCEL, buttonBarBuilder, null);
    }

    @Override
    protected void close(int result) {
        // Copies the checkbox state into a field before the base close. Without a checkbox the
        // field stays false.
        if (this.checkBox != null) {
            this.checkboxChecked = this.checkBox.getSelection();
        }

        super.close(result);
    }

    public boolean isChecked() {
        return this.checkboxChecked;
    }
}
