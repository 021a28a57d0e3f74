/*
 * Builds a three-button question dialog: a first and a second affirmation button plus Cancel. The
 * first button carries 8 and the second 4, the values YesNoListener maps to onYes and onNo, and
 * Cancel carries -1. secondIsDanger switches the dialog to the warning type and makes the second
 * button the dangerous kind. firstIsResult chooses whether the first or the second button is
 * returned as default. create returns the dialog unopened.
 */
package talvatra;

import org.eclipse.swt.widgets.Button;

public final class YesNoCancelDialog extends AbstractMessageDialog {

    private final String firstLabel;
    private final String secondLabel;
    private final String cancelLabel;
    private final boolean firstIsResult;
    private final boolean secondIsDanger;
    /**
     * Always null, because create is the only caller of the constructor and passes null. So no
     * checkbox is added and checkboxChecked stays false.
     */
    private final String checkboxLabel;
    private Button checkBox;
    private boolean checkboxChecked;

    public static YesNoCancelDialog create(final String title, final String message, final String details, final String firstLabel, final String secondLabel,
                                           final boolean firstIsResult, final boolean secondIsDanger, final ShellProvider owner) {
        if (owner == null) {
            throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
        } else {
            // The cancel label is fixed to the common Cancel text here.
            final YesNoCancelDialog yesNoCancelDialog = new YesNoCancelDialog(title, message, details, firstLabel, secondLabel, CommonTexts.getCancel(), firstIsResult, secondIsDanger, null, owner);
            if (yesNoCancelDialog == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            } else {
                return yesNoCancelDialog;
            }
        }
    }

    private YesNoCancelDialog(final String title, final String message, final String details, final String firstLabel,
                              final String secondLabel, final String cancelLabel, final boolean firstIsResult, final boolean secondIsDanger,
                              final String checkboxLabel, final ShellProvider owner) {
        // The message type depends on secondIsDanger alone: true gives WARNING and false gives
        // QUESTION.
        super(secondIsDanger ? WARNING : QUESTION, title, message, details, owner);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.cancelLabel = cancelLabel;
        this.firstIsResult = firstIsResult;
        this.secondIsDanger = secondIsDanger;
        this.checkboxLabel = checkboxLabel;
    }

    @Override
    protected Button createButtons(@org.jetbrains.annotations.NotNull ButtonBarBuilder buttonBarBuilder, @org.jetbrains.annotations.NotNull ButtonRegistry registrar) {
        if (buttonBarBuilder == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (registrar == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else {
            if (this.checkboxLabel != null) {
                this.checkBox = buttonBarBuilder.addCheckBox(this.checkboxLabel);
                registrar.register(this.checkBox);
            }

            // Button order is the optional checkbox, first, second, then Cancel; only Cancel gets
            // a null registry argument.
            final Button firstButton = this.createButton(this.firstLabel, 8, ButtonKind.AFFIRMATION, buttonBarBuilder, registrar);
            final Button secondButton = this.createButton(this.secondLabel, 4, this.secondIsDanger ? ButtonKind.AFFIRMATION_DANGEROUS : ButtonKind.AFFIRMATION, buttonBarBuilder, registrar);
            this.createButton(this.cancelLabel, -1, ButtonKind.CANCEL, buttonBarBuilder, null);
            // Cancel is never the default. firstIsResult false returns the second button even when
            // it is dangerous.
            return this.firstIsResult ? firstButton : secondButton;
        }
    }

    @Override
    protected void close(int result) {
        // The checkbox is read before the base close runs, as in MessageDialogs.
        if (this.checkBox != null) {
            this.checkboxChecked = this.checkBox.getSelection();
        }

        super.close(result);
    }
}
