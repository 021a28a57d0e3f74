/*
 * Builds dialogs with an affirmation button and a cancel button, each made from an action created
 * on first use. fillButtons adds the primary action as the affirmation button, which also becomes
 * the default button, and the secondary action as the cancel button. The primary action is an OK
 * action whose trigger calls confirm, which closes with result 2. The secondary action is a Cancel
 * action built with -1. getInitialSize widens the inherited size to at least the width given to
 * setInitialWidth.
 */
package talvatra;

import org.eclipse.swt.widgets.Button;

public abstract class ActionDialog extends ButtonDialogBase {
    private DialogAction primaryAction;
    private DialogAction secondaryAction;

    protected ActionDialog(final int style, final ShellProvider shellProvider) {
        super(style, shellProvider);
    }

    @Override
    protected void fillButtons(ButtonBarBuilder buttonBarBuilder) {
        if (buttonBarBuilder == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // The affirmation button is kept so it can be made the default button. This call also
            // creates the OK action if nothing has asked for it yet.
            Button button = buttonBarBuilder.addButton(this.getPrimaryAction(), ButtonKind.AFFIRMATION);
            buttonBarBuilder.addButton(this.getSecondaryAction(), ButtonKind.CANCEL);
            this.setDefaultButton(button);
        }
    }

    /**
     * Every call after the first returns the same cached instance, so changes such as setEnabled
     * reach the action the button was built from.
     */
    protected final DialogAction getPrimaryAction() {
        if (this.primaryAction == null) {
            this.primaryAction = new DefaultCloseAction(this);
            this.primaryAction.setText(CommonTexts.getOk());
        }

        return this.primaryAction;
    }

    protected final DialogAction getSecondaryAction() {
        if (this.secondaryAction == null) {
            this.secondaryAction = new DialogAction(this, CommonTexts.getCancel(), -1);
        }

        return this.secondaryAction;
    }

    /**
     * Result 2 is the value ResultListener.handleResult routes to onConfirm.
     */
    protected void confirm() {
        this.close(2);
    }

    /**
     * Stays zero until setInitialWidth is called, and getInitialSize takes a maximum, so zero
     * leaves the inherited width unchanged.
     */
    private int initialWidth;

    /** The dialog opens at least this wide. */
    protected void setInitialWidth(int width) {
        initialWidth = width;
    }

    @Override
    protected org.eclipse.swt.graphics.Point getInitialSize() {
        final org.eclipse.swt.graphics.Point size = super.getInitialSize();
        // Only the width is raised. An inherited 320x200 with initialWidth 450 gives 450x200,
        // while initialWidth 300 keeps 320x200.
        return new org.eclipse.swt.graphics.Point(Math.max(size.x, initialWidth), size.y);
    }
}
