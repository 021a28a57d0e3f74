/*
 * Builds a message dialog with one affirmation button per given label plus a trailing Cancel
 * button. Each label's button is created with its array index as its value, and Cancel with -1.
 * defaultIndex picks the button returned as default, and -1 picks Cancel. create returns the
 * dialog without opening it, so the caller must open it.
 */
package talvatra;

import org.eclipse.swt.widgets.Button;

public final class MultiButtonDialog extends AbstractMessageDialog {
    private final String[] buttonLabels;
    private final String cancelLabel;
    private final int defaultIndex;

    public static AppDialog create(final MessageType messageType, final String title, final String message, final String details, String[] buttonLabels, int defaultIndex, final ShellProvider owner) {
        if (messageType == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (owner == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        } else {
            final MultiButtonDialog dialog = new MultiButtonDialog(messageType, title, message, details, buttonLabels, CommonTexts.getCancel(), defaultIndex, owner);
            if (dialog == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            } else {
                return dialog;
            }
        }
    }

    private MultiButtonDialog(MessageType messageType, String title, String message, String details, String[] buttonLabels, String cancelLabel, int defaultIndex, ShellProvider owner) {
        super(messageType, title, message, details, owner);
        this.buttonLabels = buttonLabels;
        this.cancelLabel = cancelLabel;
        this.defaultIndex = defaultIndex;
    }

    @Override
    protected Button createButtons(@org.jetbrains.annotations.NotNull ButtonBarBuilder buttonBarBuilder, @org.jetbrains.annotations.NotNull ButtonRegistry registrar) {
        if (buttonBarBuilder == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (registrar == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else {
            Button defaultButton = null;
            // buttonLabels must not be null. An empty array yields only the Cancel button.
            final int count = this.buttonLabels.length;

            int index;
            Button button;
            for (index = 0; index < count; ++index) {
                button = this.createButton(this.buttonLabels[index], index, ButtonKind.AFFIRMATION, buttonBarBuilder, registrar);
                // Labels {Save, Discard} with defaultIndex 1 make Discard the default. An index
                // outside 0..length-1 other than -1 matches nothing, so null is returned.
                if (index == this.defaultIndex) {
                    defaultButton = button;
                }
            }

            // Cancel gets a null registry argument, unlike the label buttons.
            button = this.createButton(this.cancelLabel, -1, ButtonKind.CANCEL, buttonBarBuilder, null);
            if (this.defaultIndex == -1) {
                defaultButton = button;
            }

            return defaultButton;
        }
    }
}
