/*
 * Adapts an ISettingsPage from a factory to the internal SettingsPage type. The page is created
 * once in the constructor. Title, control creation and settings transfer go to that page, while
 * the id and insert location come from the factory.
 */
package talvatra;

import com.syntevo.openapi.gui.dialog.DialogValidationFailedException;
import com.syntevo.openapi.talvatra.settings.SettingsProvider;
import com.syntevo.openapi.talvatra.settings.gui.ISettingsPage;
import com.syntevo.openapi.talvatra.settings.gui.ISettingsPageFactory;

import lombok.SneakyThrows;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

public final class SettingsPageAdapter
        implements SettingsPage {

    private final ISettingsPageFactory pageFactory;
    private final ISettingsPage page;

    public SettingsPageAdapter (@NotNull final ISettingsPageFactory pageFactory) {
        this.pageFactory = pageFactory;
        this.page = pageFactory.createSettingsPage();
    }

    public String getTitle () {
        return this.page.getTitle();
    }

    @NotNull
    public Control createControl (@NotNull final Composite panel) {
        return this.page.createComponent(panel);
    }

    public String getId () {
        return this.pageFactory.getId();
    }

    public String getInsertLocation () {
        return this.pageFactory.getInsertLocation();
    }

    public void loadSettings (final SettingsProvider settings) {
        this.page.setSettings(settings);
    }

    @SneakyThrows
    public void saveSettings (final SettingsProvider settings) {

        try {
            this.page.getSettings(settings);
        } catch (DialogValidationFailedException e) {
            throw new ValidationException(e.getComponent(), e.getMessage(), e.getDetails());
        }
    }
}
