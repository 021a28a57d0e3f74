package talvatra;

import org.eclipse.swt.widgets.Button;
import org.jetbrains.annotations.NotNull;

public final class ActionButton2 extends AbstractMessageDialog {
    private final String hintText;
    private final String tooltip;
    private final ButtonDescriptor descriptor;

    /**
     * Uses the default cancel text.
     */
    public static AppDialog create(String title, String text, String details, String buttonText, String hintText, boolean addRemindMeLater, ShellProvider shellProvider) {
        return create(title, text, details, buttonText, hintText, CommonTexts.getCancel(), addRemindMeLater, shellProvider);
    }

    public static AppDialog create(String title, String text, String details, String buttonText, String hintText, String cancelButton,
                                boolean addRemindMeLater, ShellProvider shellProvider) {
        return new ActionButton2(INFO, title, text, details, hintText, buttonText, null, cancelButton, addRemindMeLater, shellProvider);
    }

    public static AppDialog createWithDefaultTooltip(String title, String text, String details, String hintText, String buttonText, boolean addRemindMeLater, ShellProvider shellProvider) {
        return new ActionButton2(WARNING, title, text, details, buttonText, hintText, null, CommonTexts.getCancel(), addRemindMeLater, shellProvider);
    }

    private ActionButton2(@NotNull MessageType type, @NotNull String title, @NotNull String text, String details, @NotNull String buttonText, @NotNull String tooltipText,
                          String hintText, @NotNull String cancelButton, boolean addRemindMeLater, @NotNull ShellProvider shellProvider) {
        // 16 is added except on Mac, and 65536 only when remind-me-later is requested.
        super(0x860 | (OsInfo.isMac() ? 0 : 16)
                | (addRemindMeLater ? 65536 : 0), type, title, text, details, shellProvider);

        this.hintText = hintText;
        this.tooltip = cancelButton;
        this.descriptor = new ButtonDescriptor(tooltipText, buttonText, title, shellProvider);
    }

    /**
     * Creates the custom button first and the cancel button last, and returns the custom button.
     */
    protected Button createButtons(@NotNull ButtonBarBuilder buttonBarBuilder, @NotNull ButtonRegistry composite) {
        final Button button = addButton(descriptor, ButtonKind.OTHER, buttonBarBuilder, composite);

        if (hintText != null) {
            createButton(hintText, 2, ButtonKind.AFFIRMATION, buttonBarBuilder, composite);
        }

        // The cancel button returns -1 and gets a null area.
        createButton(tooltip, -1, ButtonKind.CANCEL, buttonBarBuilder, null);

        return button;
    }
}
