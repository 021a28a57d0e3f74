/*
 * Builds dialogs topped by a MessagePanel that shows a title, a description and an optional image.
 * Subclass content goes below the panel and the button bar at the bottom. createContents stacks
 * these three in a grid framed by the dialog margins. Error text set through setMessage or
 * setMessageAndState replaces the description in the panel and also sets whether the primary
 * action is enabled, so showing an error and disabling the primary button happen together.
 */
package talvatra;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import com.syntevo.q.gui.LayoutMetrics;
import com.syntevo.q.gui.Margins;
import com.syntevo.q.gui.WidgetFactory;

public abstract class MessageDialogBase extends ActionDialog {
    private final MessagePanel panel;

    protected MessageDialogBase(final int style, final String title, final String description, final ShellProvider owner) {
        this(style, title, description, null, owner);
    }

    protected MessageDialogBase(final int style, final String title, final String description, final Image image, final ShellProvider owner) {
        super(style, owner);
        this.panel = new MessagePanel(title, description, image);
    }

    @Override
    protected void createContents(final Shell shell) {
        if (shell == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {

            final Composite composite = WidgetFactory.createComposite(shell);
            final Control contentControl = this.panel.createControl(composite);
            final Control bodyControl = this.createContent(composite);
            final Control buttonBar = this.createButtonBar(composite);
            final LayoutMetrics metrics = LayoutMetrics.getInstance();
            final Margins margins = metrics.getDialogMargins();
            final GridLayoutBuilder layout = new GridLayoutBuilder(composite);
            // Columns are left margin, fill, right margin. Rows are panel, top margin, content
            // (fills), button-bar spacing, button bar, bottom margin.
            layout.addFixedColumn(margins.left);
            layout.addFillColumn();
            layout.addFixedColumn(margins.right);
            layout.addPreferredRow();
            layout.addFixedRow(margins.top);
            layout.addFillRow();
            layout.addFixedRow(metrics.getButtonBarSpacing());
            layout.addPreferredRow();
            layout.addFixedRow(margins.bottom);
            // The panel spans all three columns of row 0, so it runs edge to edge outside the side
            // margins. Content and buttons sit in the middle column at rows 2 and 4.
            layout.place(contentControl, 0, 0, 1, 3);
            layout.place(bodyControl, 2, 1);
            layout.place(buttonBar, 4, 1);
        }
    }

    public void setMessage(final String message) {
        // A null message clears the error and re-enables the primary action; any non-null message
        // disables it.
        this.setMessageAndState(message, message == null);
    }

    public void setDetails(String details) {
        this.panel.setWarningText(details);
    }

    /**
     * Only the primary action is toggled; the secondary Cancel action stays as it is.
     */
    protected void setInputEnabled(final boolean enabled) {
        this.getPrimaryAction().setEnabled(enabled);
    }

    /**
     * keepButtonsEnabled affects only the primary action. A null errorText lets the panel fall
     * back to the warning text or the description.
     */
    public void setMessageAndState(final String errorText, final boolean keepButtonsEnabled) {
        this.panel.setErrorText(errorText);
        this.setInputEnabled(keepButtonsEnabled);
    }
}
