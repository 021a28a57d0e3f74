/*
 * Builds the header panel of message dialogs: a title in the header font, a wrapping message label
 * with a status icon beside it, and an optional image in a column after the message. The panel
 * uses the list background color and has a separator painted along its bottom. createControl must
 * run before any setter, because the labels exist only from then. The message label's preferred
 * size is computed once from the initial message and is not recomputed when the text changes.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;

import com.syntevo.q.gui.GuiDefaults;
import com.syntevo.q.gui.SizeHints;
import com.syntevo.q.gui.TextMeasure;
import com.syntevo.q.gui.WidgetFactory;

public final class MessagePanel {
    private final String title;
    private final Image icon;
    private final Image warningIcon;
    private final Image errorIcon;
    private Label titleLabel;
    private Label iconLabel;
    private Label messageLabel;
    private String messageText;
    private String warningText;
    private String errorText;

    public MessagePanel(final String title, final String message, final Image icon) {
        super();
        this.title = title;
        this.messageText = message;
        this.icon = icon;
        // The error icon's bounds also size the icon column in createIconPanel.
        this.warningIcon = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING);
        this.errorIcon = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
    }

    public void setErrorText(final String text) {
        this.errorText = text;
        this.updateText();
    }

    public void setWarningText(String text) {
        this.warningText = text;
        this.updateText();
    }

    public void setTitle(String text) {
        this.titleLabel.setText(TextUtil.toDisplayText(text));
    }

    public void setMessageText(String text) {
        this.messageText = text;
        this.updateText();
    }

    public Control createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setBackgroundMode(SWT.INHERIT_DEFAULT);
        // INHERIT_DEFAULT makes the child labels show this background instead of their own.
        composite.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
        composite.addPaintListener(new SeparatorPainter(this, composite));
        this.titleLabel = WidgetFactory.createEmptyLabel(composite);
        this.titleLabel.setText(TextUtil.toDisplayText(this.title));
        this.titleLabel.setFont(GuiDefaults.getFonts().getHeaderFont());
        this.messageLabel = new Label(composite, SWT.WRAP);
        final int textWidth = TextMeasure.getTextWidth(this.messageText, this.messageLabel);
        // The wrap limit is the primary monitor's client width minus 100, capped at 1000, but
        // never below the one-line text width plus 100. A 1920-wide monitor with 400-pixel text
        // gives max(min(1000, 1820), 500) = 1000; 1200-pixel text gives 1300.
        final int maxWidth = Math.max(Math.min(1000, parent.getDisplay().getPrimaryMonitor().getClientArea().width - 100), textWidth + 100);
        // measure the size of a two-line text as minimum size
        this.messageLabel.setText("line1\nline2");
        final Point twoLineSize = SizeHints.getPreferredSize(this.messageLabel);
        this.messageLabel.setText(TextUtil.toDisplayText(this.messageText));
        // The width bounds are the larger of the probe width and the text width, and maxWidth. The
        // two-line height is the height floor.
        final Point messageSize = TextMeasure.computeWrappedSize(this.messageText, Math.max(twoLineSize.x, textWidth), maxWidth, twoLineSize.y, this.messageLabel, false);
        SizeHints.setPreferredSize(this.messageLabel, messageSize);
        // Half the two-line height is about one text line, which serves as the icon row's minimum
        // height.
        final Composite iconPanel = this.createIconPanel(twoLineSize.y / 2, composite);
        GridLayoutBuilder layout;
        if (this.icon != null) {
            final Label imageLabel = WidgetFactory.createImageLabel(this.icon, composite);
            layout = new GridLayoutBuilder(composite);
            // Columns are gap, indent, spacing, message (at least messageSize.x), gap, image, gap.
            // Rows are 5 pixels, title, gap, message (at least messageSize.y), flexible, 7 pixels.
            layout.addGapColumn();
            layout.addIndentColumn();
            layout.addSpacingColumn();
            layout.addMinimumColumn(messageSize.x);
            layout.addGapColumn();
            layout.addPreferredColumn();
            layout.addGapColumn();
            layout.addFixedRow(5);
            layout.addPreferredRow();
            layout.addGapRow();
            layout.addMinimumRow(messageSize.y);
            layout.addFlexibleRow();
            layout.addFixedRow(7);
            // The title spans the indent through message columns, and the image spans rows 1 to 4.
            // The message covers its row and the flexible row, and the icon panel fills the indent
            // and spacing columns beside it.
            layout.place(this.titleLabel, 1, 1, 1, 3);
            layout.place(imageLabel, 1, 5, 4, 1);
            layout.place(this.messageLabel, 3, 3, 2, 1);
            layout.place(iconPanel, 3, 1, 1, 2, true, false, true, true);
        } else {
            layout = new GridLayoutBuilder(composite);
            layout.addGapColumn();
            layout.addIndentColumn();
            layout.addSpacingColumn();
            layout.addMinimumColumn(messageSize.x);
            layout.addGapColumn();
            // The same grid without the image column and the flexible row.
            layout.addFixedRow(5);
            layout.addPreferredRow();
            layout.addGapRow();
            layout.addMinimumRow(messageSize.y);
            layout.addFixedRow(7);
            layout.place(this.titleLabel, 1, 1, 1, 3);
            layout.place(this.messageLabel, 3, 3);
            layout.place(iconPanel, 3, 1, 1, 2, true, false, true, true);
        }

        return composite;
    }

    private Composite createIconPanel(int minHeight, Composite parent) {
        final Composite composite = new Composite(parent, SWT.NONE);
        this.iconLabel = WidgetFactory.createEmptyLabel(composite);
        final Rectangle bounds = this.errorIcon.getBounds();
        final GridLayoutBuilder layout = new GridLayoutBuilder(composite);
        layout.addFixedColumn(bounds.width);
        layout.addFlexibleColumn();
        // With a two-line height of 34, minHeight is 17, so a 16x16 icon gets a 17-pixel row.
        layout.addFixedRow(Math.max(minHeight, bounds.height));
        layout.place(this.iconLabel, 0, 0);
        return composite;
    }

    /**
     * Error text beats warning text, which beats the message. Each setter re-renders from all
     * three, so a lower-priority text set while an error is shown stays hidden until the error is
     * set to null.
     */
    private void updateText() {
        if (this.errorText != null) {
            this.messageLabel.setText(TextUtil.toDisplayText(this.errorText));
            this.iconLabel.setImage(this.errorIcon);
        } else if (this.warningText != null) {
            this.messageLabel.setText(TextUtil.toDisplayText(this.warningText));
            this.iconLabel.setImage(this.warningIcon);
        } else {
            this.messageLabel.setText(TextUtil.toDisplayText(this.messageText));
            this.iconLabel.setImage(null);
        }
    }
}
