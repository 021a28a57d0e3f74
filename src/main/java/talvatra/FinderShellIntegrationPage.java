/*
 * Settings page for shell integration on macOS, built by SettingsDialog when it runs on a Mac that
 * is not sandboxed. createControl builds the widgets and must run before applySettings or
 * saveSettings, because those methods use the checkbox and path editor it creates. The Finder
 * checkbox exists only when MacUpdatePluginSettings reports it is available, and every later use
 * of it checks for null. The path list is read from and written to the drive settings of the
 * RepositorySettings passed in.
 */
package talvatra;

import com.syntevo.q.gui.WidgetFactory;
import com.syntevo.common.gui.GuiUtils;
import com.syntevo.common.gui.Labels;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

final class FinderShellIntegrationPage implements ShellIntegrationPage {
	private final ShellProvider context;
	private CheckBox finderCheckbox;
	private PathListEditor pathsEditor;

	public FinderShellIntegrationPage(ShellProvider context)
	{
		this.context = context;
	}

	public String getTitle()
	{
		return SettingsMessages.getShellIntegrationTitle();
	}

	public Control createControl(Composite parentComposite)
	{
		if (parentComposite == null)
		{
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		final Composite composite = WidgetFactory.createComposite(parentComposite);

		// The checkbox stays null when the Finder plugin is unavailable, which picks the shorter
		// layout below.
		finderCheckbox = (!MacUpdatePluginSettings.isAvailable() ? null : new CheckBox("Integrate in Finder (context menu)", composite));
		pathsEditor = new PathListEditor(context);

		final Control pathsLabel = Labels.createLabel("For which paths do you want the shell integration to be unavailable?", GuiUtils.getStyles().getDescriptionStyle(), composite);
		final Control pathsControl = pathsEditor.createControl(composite);

		// WidthAligner.none() is passed, so the editor is not width-aligned with other controls on
		// this page.
		pathsEditor.alignWith(WidthAligner.none());

		if (finderCheckbox == null)
		{
			// Three rows: row 0 holds the description label, row 1 is a gap and row 2 fills with
			// the path editor.
			final GridLayoutBuilder layout = new GridLayoutBuilder(composite);
			layout.addFillColumn();
			layout.addPrefRow();
			layout.addGapRow();
			layout.addFillRow();
			layout.add(pathsLabel, 0, 0, 1, 1, true, true, true, false);
			layout.add(pathsControl, 2, 0);

			if (composite != null)
			{
				return composite;
			}
		}
		else
		{
			// Seven rows: checkbox in row 0, the hint in row 2, the paths label in row 4 and the
			// path editor in the filling row 6, with gap rows between them.
			final GridLayoutBuilder layout = new GridLayoutBuilder(composite);
			layout.addFillColumn();
			layout.addPrefRow();
			layout.addGapRow();
			layout.addPrefRow();
			layout.addLargeGapRow();
			layout.addPrefRow();
			layout.addGapRow();
			layout.addFillRow();
			layout.add(finderCheckbox.getButton(), 0, 0, 1, 1, true, true, true, false);
			layout.add(Labels.createLabel("The Finder integration is only active when installed and TalvaTra is running.", GuiUtils.getStyles().getHintStyle(), composite), 2, 0, 1, 1, true, true, true, false);
			layout.add(pathsLabel, 4, 0, 1, 1, true, true, true, false);
			layout.add(pathsControl, 6, 0);

			if (composite != null)
			{
				return composite;
			}
		}

		// Reached only if the composite were null, since both branches otherwise return it.
		throw new IllegalStateException("@NotNull method must not return null");
	}

	public void applySettings(MacUpdatePluginSettings pluginSettings, RepositorySettings repositorySettings, RefreshSettings statusSettings)
	{
		if (finderCheckbox != null)
		{
			finderCheckbox.setSelected(pluginSettings.isLinkEnabled());
		}
		// pathsEditor is assigned only in createControl, so this needs the controls to exist
		// already.
		pathsEditor.setPaths(repositorySettings.getDriveSettings().getLimitedPaths());
	}

	public void saveSettings(MacUpdatePluginSettings pluginSettings, RepositorySettings repositorySettings)
	{
		if (finderCheckbox != null)
		{
			pluginSettings.setLinkEnabled(finderCheckbox.isSelected());
		}
		// The mode is always set to DISABLED, so the listed paths are treated as places where the
		// integration is unavailable, as the page label asks.
		repositorySettings.getDriveSettings().setLimitedPathsMode(ShellIntegrationMode.DISABLED);
		repositorySettings.getDriveSettings().setLimitedPaths(pathsEditor.getPaths());
	}
}
