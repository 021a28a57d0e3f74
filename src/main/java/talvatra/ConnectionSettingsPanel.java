/*
 * Options page with three checkboxes for working-copy settings: commit times, auto-props from the
 * config file, and keeping merge input files. createControl builds and lays out the boxes, and it
 * must run before loadSettings or saveSettings, which copy values between the boxes and a
 * WorkingCopySettings. Only the merge-input box comes from the host factory, and saveSettings
 * writes that one back only while it is enabled.
 */
package talvatra;

import com.syntevo.q.gui.WidgetFactory;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class ConnectionSettingsPanel implements OptionsPage
{
	private final SettingsControlFactory host;

	private CheckBox commitTimesCheckBox;
	private CheckBox autoPropsCheckBox;
	private CheckBox keepMergeInputFilesCheckBox;

	public ConnectionSettingsPanel( final SettingsControlFactory host )
	{
		this.host = host;
	}

	public String getTitle()
	{
		return PreferencesTexts.workingCopyTitle();
	}

	@NotNull
	public Control createControl( @NotNull final Composite parent )
	{
		Composite panel = WidgetFactory.createComposite( parent );

		commitTimesCheckBox = new CheckBox( PreferencesTexts.useCommitTimesText(), panel );
		autoPropsCheckBox = new CheckBox( PreferencesTexts.useAutoPropsText(), panel );
		// Unlike the two boxes above, this one is created through the host factory, and
		// saveSettings uses its enabled state to decide whether its value is written.
		keepMergeInputFilesCheckBox = host.createCheckBox( PreferencesTexts.keepMergeInputFilesText(), panel );

		// Each box is registered before apply is called once on the full registry.
		ButtonRegistry enabler = ButtonRegistry.create();
		commitTimesCheckBox.addTo( enabler );
		autoPropsCheckBox.addTo( enabler );
		keepMergeInputFilesCheckBox.addTo( enabler );
		enabler.apply();

		// The panel has a single fill column, with the boxes in rows 0, 2 and 4 and small gaps in
		// rows 1 and 3.
		GridLayoutBuilder l = new GridLayoutBuilder( panel );
		l.addFillColumn();
		l.addRow();
		l.addSmallRowGap();
		l.addRow();
		l.addSmallRowGap();
		l.addRow();
		l.addAligned( commitTimesCheckBox.getControl(), 0, 0, true, true, true, false );
		l.addAligned( autoPropsCheckBox.getControl(), 2, 0, true, true, true, false );
		l.addAligned( keepMergeInputFilesCheckBox.getControl(), 4, 0, true, true, true, false );
		return panel;
	}

	public void loadSettings( final WorkingCopySettings settings )
	{
		commitTimesCheckBox.setSelected( settings.isUseCommitTimes() );
		autoPropsCheckBox.setSelected( settings.isUseAutoPropsFromConfigFile() );
		keepMergeInputFilesCheckBox.setSelected( settings.isKeepMergeInputFiles() );
	}

	public void saveSettings( final WorkingCopySettings settings )
	{
		settings.setUseCommitTimes( commitTimesCheckBox.isSelected() );
		settings.setUseAutoPropsFromConfigFile( autoPropsCheckBox.isSelected() );

		// only stored if the option can be changed
		if ( keepMergeInputFilesCheckBox.isEnabled() )
			settings.setKeepMergeInputFiles( keepMergeInputFilesCheckBox.isSelected() );
	}
}
