/*
 * Wraps a ComparePanel and adds one check box for ignoring binary MIME types. Both are registered
 * with one ButtonRegistry. Loading and saving go to the panel first, then handle the check box
 * through CompareSettings' extra flag.
 */
package talvatra;

import com.syntevo.q.gui.WidgetFactory;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

public class FileComparePage
        implements SettingsPage {

    private final ComparePanel comparePanel;
    private CheckBox ignoreBinaryMimeTypeCheck;

    public FileComparePage (final ShellProvider context, final int flags) {
        this.comparePanel = new ComparePanel(context, flags);
    }

    public String getTitle () {
        return "File Compare";
    }

    @NotNull
    public Control createControl (@NotNull final Composite panel) {
        final Composite graphicPanel = WidgetFactory.createComposite(panel);

        final Control controlPanelControl = this.comparePanel.createControl(graphicPanel);

        this.ignoreBinaryMimeTypeCheck = new CheckBox(SettingsTexts.ignoreBinaryMimeTypeLabel(), graphicPanel);

        final ButtonRegistry registry = ButtonRegistry.create();
        this.comparePanel.register(registry);
        this.ignoreBinaryMimeTypeCheck.register(registry);
        registry.assign();

        final GridLayoutBuilder layout = new GridLayoutBuilder(graphicPanel);
        layout.addFillColumn();
        // The compare panel takes the filling row 0, and the check box sits in the preferred row 2
        // after a related gap.
        layout.addFillRow();
        layout.addRelatedGapRow();
        layout.addPreferredRow();
        layout.add(controlPanelControl, 0, 0);
        layout.add(this.ignoreBinaryMimeTypeCheck.getControl(), 2, 0, 1, 1, true, true, true, false);

        return graphicPanel;
    }

    /**
     * createControl must run first; until then ignoreBinaryMimeTypeCheck is null.
     */
    public void loadSettings (final CompareSettings settings) {
        this.comparePanel.loadSettings(settings);
        this.ignoreBinaryMimeTypeCheck.setSelected(settings.getIgnoreBinaryMIMEType());
    }

    /**
     * The same precondition as loadSettings applies: the check box exists only after
     * createControl.
     */
    public void saveSettings (final CompareSettings settings) {
        this.comparePanel.saveSettings(settings);
        settings.setIgnoreBinaryMIMEType(this.ignoreBinaryMimeTypeCheck.isSelected());
    }
}
