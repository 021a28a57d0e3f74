package talvatra;

import com.syntevo.q.gui.WidgetFactory;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class ConnectionSettingsPanel implements OptionsPage
{
	private final SettingsControlFactory host;

	private CheckBox hostField;
	private CheckBox portField;
	private CheckBox enabledCheckBox;

	public ConnectionSettingsPanel( final SettingsControlFactory host )
	{
		this.host = host;
	}

	public String getTitle()
	{
		return PreferencesTexts.connectionSettingsTitle();
	}

	@NotNull
	public Control createControl( @NotNull final Composite parent )
	{
		Composite panel = WidgetFactory.createComposite( parent );

		hostField = new CheckBox( PreferencesTexts.hostText(), panel );
		portField = new CheckBox( PreferencesTexts.portText(), panel );
		// Only this box comes from the host factory; the other two are built directly.
		enabledCheckBox = host.createCheckBox( PreferencesTexts.enabledText(), panel );

		ButtonRegistry enabler = ButtonRegistry.create();
		hostField.addTo( enabler );
		portField.addTo( enabler );
		enabledCheckBox.addTo( enabler );
		enabler.apply();

		GridLayoutBuilder l = new GridLayoutBuilder( panel );
		l.addFillColumn();
		l.addRow();
		l.addSmallRowGap();
		l.addRow();
		l.addSmallRowGap();
		l.addRow();
		// Rows 1 and 3 are the small gaps, so the check boxes go in rows 0, 2 and 4.
		l.addAligned( hostField.getControl(), 0, 0, true, true, true, false );
		l.addAligned( portField.getControl(), 2, 0, true, true, true, false );
		l.addAligned( enabledCheckBox.getControl(), 4, 0, true, true, true, false );
		return panel;
	}

	public void loadSettings( final WorkingCopySettings settings )
	{
		// The three check boxes map, in order, to commit times, auto-props from the config file
		// and keeping merge input files.
		hostField.setSelected( settings.isUseCommitTimes() );
		portField.setSelected( settings.isUseAutoPropsFromConfigFile() );
		enabledCheckBox.setSelected( settings.isKeepMergeInputFiles() );
	}

	public void saveSettings( final WorkingCopySettings settings )
	{
		settings.setUseCommitTimes( hostField.isSelected() );
		settings.setUseAutoPropsFromConfigFile( portField.isSelected() );

		// only stored if the option can be changed
		if ( enabledCheckBox.isEnabled() )
			settings.setKeepMergeInputFiles( enabledCheckBox.isSelected() );
	}
}
