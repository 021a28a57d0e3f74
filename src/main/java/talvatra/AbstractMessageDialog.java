/*
 * Builds the shell content of a message dialog: a type icon, the message text, an optional
 * scrollable details area and a button bar supplied by subclasses through createButtons.
 * createContents creates the button bar first, because its preferred width, minus the icon and
 * gap, sets the width offered to the body. The body then stacks the message above the details. The
 * details area caps itself at half the display and recomputes its scroll extent on every resize
 * through ResizeListener and updateScrollSize. Links in the details go to linkHandler through
 * LinkSelectionListener, and on macOS the title is never set.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.syntevo.q.gui.FontRegistry;
import com.syntevo.q.gui.LayoutMetrics;
import com.syntevo.q.gui.LinkHandler;
import com.syntevo.q.gui.Margins;
import com.syntevo.q.gui.SizeHints;
import com.syntevo.q.gui.TextControlFactory;
import com.syntevo.q.gui.WidgetFactory;

/**
 * Base class for message dialogs showing an icon, a message, optional details and a button bar.
 */
public abstract class AbstractMessageDialog extends AbstractDialog {
    /**
     * Shared logger; MessageType also writes to it when no 64-pixel application image is found.
     */
    static final Log LOG = LogFactory.getLog("q.messageDialog");

    /**
     * INFO and QUESTION have no large icon, so on the large-icon path MessageType looks for a
     * 64-wide application image instead. WARNING and ERROR reuse their system icon as the large
     * icon, and a 32-wide application image may be drawn over it.
     */
    public static final MessageType INFO = new MessageType("info", Display.getDefault().getSystemImage(SWT.ICON_INFORMATION), null);
    public static final MessageType WARNING = new MessageType("warning", Display.getDefault().getSystemImage(SWT.ICON_WARNING), Display.getDefault().getSystemImage(SWT.ICON_WARNING));
    public static final MessageType ERROR = new MessageType("error", Display.getDefault().getSystemImage(SWT.ICON_ERROR), Display.getDefault().getSystemImage(SWT.ICON_ERROR));
    public static final MessageType QUESTION = new MessageType("question", Display.getDefault().getSystemImage(SWT.ICON_QUESTION), null);

    private final MessageType type;
    private final String message;
    private final String details;
    /**
     * Read only by LinkSelectionListener, which createDetailsArea attaches only when this is
     * non-null; the shorter constructors always pass null here.
     */
    final LinkHandler linkHandler;

    /**
     * Subclasses add their buttons here, registering each with tracker, and return the button that
     * should become the default, or null for none. It is called once, from createButtonBar, before
     * the layout is built.
     */
    protected abstract Button createButtons(ButtonBarBuilder builder, ButtonRegistry tracker);

    protected AbstractMessageDialog(@NotNull MessageType type,
                                    @NotNull String title,
                                    @NotNull String message,
                                    @Nullable String details,
                                    @NotNull ShellProvider application) {
        // The dialog is resizable except on macOS.
        this(SWT.DIALOG_TRIM | (OsInfo.isMac() ? 0 : SWT.RESIZE), type, title, message,
             details, null, application);
    }

    /**
     * Same as the full constructor but without a link handler, so details are rendered by the
     * plain measured text control.
     */
    protected AbstractMessageDialog(int style,
                                    @NotNull MessageType type,
                                    @NotNull String title,
                                    @NotNull String message,
                                    @Nullable String details,
                                    @NotNull ShellProvider application) {
        this(style, type, title, message, details, null, application);
    }

    protected AbstractMessageDialog(int style,
                                    @NotNull MessageType type,
                                    @NotNull String title,
                                    @NotNull String message,
                                    @Nullable String details,
                                    @Nullable LinkHandler linkHandler,
                                    @NotNull ShellProvider application) {
        // SWT.SHEET is always added to whatever style the caller passes.
        super(style | SWT.SHEET, application);

        this.type = type;
        this.message = message;
        this.details = details;
        this.linkHandler = linkHandler;

        // The title is applied only outside macOS, so the title argument has no effect there.
        if (!OsInfo.isMac()) {
            setTitle(title);
        }
    }

    @Override
    protected void createContents(@NotNull Shell parent) {
        Composite c = WidgetFactory.createComposite(parent);

        // The button bar must exist before the body: its preferred width feeds
        // computeMessageWidth, which bounds the details text.
        Control buttonBar = createButtonBar(c);
        Control icon = type.createControl(c);

        final LayoutMetrics resources = LayoutMetrics.getInstance();
        final Margins spacing = resources.getDialogSpacing();
        Control messageArea = createBody(c, computeMessageWidth(buttonBar, icon, resources.getIconTextGap()));

        // Gaps take their own tracks, so the columns are left gap, icon, gap, growing message
        // column, right gap. The rows are top gap, growing body row, button-bar gap, button row,
        // bottom gap. The two branches differ only in the button bar: on macOS it sits in the
        // message column alone, elsewhere it spans three tracks starting at the icon column.
        if (OsInfo.isMac()) {
            GridLayoutBuilder f = new GridLayoutBuilder(c);

            f.addColumnGap(spacing.left);
            f.addColumn();

            f.addDefaultColumnGap();
            f.addGrowingColumn();

            f.addColumnGap(spacing.right);
            f.addRowGap(spacing.top);
            f.addGrowingRow();
            f.addRowGap(resources.getButtonBarGap());
            f.addRow();

            f.addRowGap(spacing.bottom);
            f.addSpanningAligned(icon, 1, 1, 1, 1, true, true, false, true);
            f.add(messageArea, 1, 3);

            f.add(buttonBar, 3, 3);
        } else {
            GridLayoutBuilder f = new GridLayoutBuilder(c);

            f.addColumnGap(spacing.left);
            f.addColumn();

            f.addDefaultColumnGap();
            f.addGrowingColumn();

            f.addColumnGap(spacing.right);
            f.addRowGap(spacing.top);
            f.addGrowingRow();
            f.addRowGap(resources.getButtonBarGap());
            f.addRow();

            f.addRowGap(spacing.bottom);
            f.addSpanningAligned(icon, 1, 1, 1, 1, true, true, false, true);
            f.add(messageArea, 1, 3);

            f.addSpanning(buttonBar, 3, 1, 1, 3);
        }
    }

    @Override
    protected void setInitialFocus() {
        // Prefer the default button chosen by createButtons, so focus and the Enter key land on
        // the same button; otherwise fall back to the base behaviour.
        Button button = getShell().getDefaultButton();

        if (button != null) {
            button.setFocus();
        } else {
            super.setInitialFocus();
        }
    }

    protected final Button createButton(String label, int action, ButtonKind kind,
                                        ButtonBarBuilder builder, @Nullable ButtonRegistry tracker) {
        // The action code is wrapped in a DialogAction bound to this dialog before being added to
        // the bar.
        return addButton(new DialogAction(this, label, action), kind, builder, tracker);
    }

    protected final Button addButton(UiAction action, ButtonKind kind,
                                     ButtonBarBuilder builder, @Nullable ButtonRegistry tracker) {
        Button button = builder.addButton(action, kind);
        // A null tracker is allowed and only skips registration.
        if (tracker != null) {
            tracker.add(button);
        }
        return button;
    }

    /**
     * Must create the body of the message dialog, and return the widget to be displayed.
     *
     * @param  messageAreaWidth the maximum width that can be used by the body
     */
    protected Control createBody(Composite parent, int messageAreaWidth) {
        // Without details the message control itself is the body, and messageAreaWidth goes
        // unused.
        if (details == null)
            return createMessageArea(parent);

        {
            Composite composite = WidgetFactory.createComposite(parent);

            // One-element out slot: it is handed to the text factory together with
            // messageAreaWidth and afterwards read as the width of the body's single fixed column.
            final int[] maxWidth = new int[1];
            final Control messageArea = createMessageArea(composite);
            final Control detailsArea = createDetailsArea(details, maxWidth, messageAreaWidth, composite);

            // Rows are message, gap, then a growing details row, so any extra height goes to the
            // details.
            GridLayoutBuilder f = new GridLayoutBuilder(composite);
            f.addFixedColumn(maxWidth[0]);
            f.addRow();
            f.addDefaultRowGap();
            f.addGrowingRow();
            f.add(messageArea, 0, 0);
            f.add(detailsArea, 2, 0);
            return composite;
        }
    }

    protected Control createDetailsArea(String details, int[] maxWidth, int viewWidth, Composite parent) {
        // Scrolls both ways and, being a BoundedScrolledComposite, never asks for more than half
        // the display in either direction.
        final ScrolledComposite scrolledComposite = new BoundedScrolledComposite(this, parent, SWT.H_SCROLL | SWT.V_SCROLL);

        // With both expansions on, the content fills the viewport, and scrollbars appear only once
        // it would shrink below the minimum size set in updateScrollSize.
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);

        final Control control;
        // A link handler selects the link-capable text, whose link selections go through
        // LinkSelectionListener.
        if (linkHandler != null) {
            control = TextControlFactory.createMeasuredLinkText(details, FontRegistry.getInstance().getDetailsFont(), viewWidth, maxWidth, scrolledComposite, new LinkSelectionListener(this));
        } else {
            control = TextControlFactory.createMeasuredText(details, FontRegistry.getInstance().getDetailsFont(), viewWidth, maxWidth, scrolledComposite);
        }

        scrolledComposite.setContent(control);

        // Each resize recomputes the minimum size from the new client width, so the text rewraps
        // and the vertical range stays correct.
        scrolledComposite.addControlListener(new ResizeListener(this, scrolledComposite, control));

        return scrolledComposite;
    }

    protected Control createMessageArea(Composite parent) {
        Font font;
        // The larger message font is used only outside macOS and only when no details follow.
        if (OsInfo.isMac() || details != null) {
            font = FontRegistry.getInstance().getDefaultFont();
        } else {
            font = FontRegistry.getInstance().getMessageFont();
        }

        // Example: a 120-character message with no details gets 500; the same message with details
        // stays at 300.
        int width = 300;
        if (details == null && message.length() > 80) {
            // long messages without details get a wider area
            width = 500;
        }

        return TextControlFactory.createText(message, font, width, parent);
    }

    private int computeMessageWidth(Control buttonBar, Control icon, int messageGap) {
        // Example: a 420-pixel button bar, a 32-pixel icon and a 12-pixel gap give 376. A
        // 250-pixel bar gives 206, which is raised to the floor of 300.
        return Math.max(300, SizeHints.getPreferredSize(buttonBar).x - SizeHints.getPreferredSize(icon).x - messageGap);
    }

    void updateScrollSize(ScrolledComposite scrolledComposite, Control control) {
        // Width is pinned to the current client width and height is left free, so the minimum
        // height becomes the wrapped text height at that width.
        scrolledComposite.setMinSize(
                control.computeSize(scrolledComposite.getClientArea().width, SWT.DEFAULT));

        final ScrollBar scrollBar = scrolledComposite.getVerticalBar();
        if (scrollBar != null) {
            // A line step of 6 pixels and a page step of ten lines, that is 60 pixels.
            int increment = 6;
            scrollBar.setIncrement(increment);
            scrollBar.setPageIncrement(10 * increment);
        }
    }

    private Control createButtonBar(Composite parent) {
        ButtonBarBuilder builder = new ButtonBarBuilder(parent);

        // finish is called only after createButtons has added every button to the registry.
        ButtonRegistry tracker = ButtonRegistry.create();
        Button defaultButton = createButtons(builder, tracker);

        tracker.finish();

        // A null return leaves the shell without a default button, and setInitialFocus then falls
        // back to the base focus.
        if (defaultButton != null)
            setDefaultButton(defaultButton);

        return builder.createDefaultBar();
    }
}
