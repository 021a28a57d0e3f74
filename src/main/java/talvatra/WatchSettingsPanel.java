/*
 * Options page for lock settings: a needs-lock choice, a keep-locks-on-commit choice, and a
 * periodic lock scan with an interval in minutes. createControl, through createIntervalPanel,
 * creates every field that loadSettings and saveSettings use, so it must run first. The scan is
 * stored as a single delay in seconds, where 0 means off, and the panel splits it into the
 * checkbox and the minute spinner.
 */
package talvatra;

import com.syntevo.common.gui.DisplayItem;
import com.syntevo.q.gui.WidgetFactory;
import com.syntevo.common.gui.TextChoiceItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

final class WatchSettingsPanel implements OptionsPage
{
	/**
	 * The keep-locks choice holds these two shared items, and saveSettings tells them apart by
	 * identity.
	 */
	private static final DisplayItem disabledLabel = new TextChoiceItem( PreferencesTexts.disabledOptionText() );
	private static final DisplayItem enabledLabel = new TextChoiceItem( PreferencesTexts.enabledOptionText() );

	private ChoiceField needsLockChoice;
	private ChoiceField keepLocksChoice;
	private CheckBox scanCheckBox;
	private IntegerInput intervalSpinner;

	public String getTitle()
	{
		return PreferencesTexts.locksTitle();
	}

	@NotNull
	public Control createControl( @NotNull final Composite parent )
	{
		Composite panel = WidgetFactory.createComposite( parent );

		Composite needsLockPanel = WidgetFactory.createComposite( panel );
		needsLockPanel.setLayout( new FillLayout() );
		needsLockChoice = ChoiceField.create( PreferencesTexts.needsLockLabel(), new ItemLabelProvider(), needsLockPanel );
		// Each option is added with its display name and the option itself, which saveSettings
		// casts back from the selection.
		for ( NeedsLockOption option : NeedsLockOption.ALL )
			needsLockChoice.addEntry( option.getDisplayName(), option );
		needsLockChoice.finishItems();

		Composite keepLocksPanel = WidgetFactory.createComposite( panel );
		keepLocksPanel.setLayout( new FillLayout() );
		keepLocksChoice = ChoiceField.create( PreferencesTexts.keepLocksLabel(), new ItemLabelProvider(), keepLocksPanel );
		keepLocksChoice.addItem( disabledLabel );
		keepLocksChoice.addItem( enabledLabel );
		keepLocksChoice.finishItems();

		Control intervalPanel = createIntervalPanel( panel );

		ButtonRegistry enabler = ButtonRegistry.create();
		needsLockChoice.addTo( enabler );
		keepLocksChoice.addTo( enabler );
		enabler.apply();

		// one column with three rows separated by gaps
		GridLayoutBuilder l = new GridLayoutBuilder( panel );
		l.addFillColumn();
		l.addRow();
		l.addRowGap();
		l.addRow();
		l.addRowGap();
		l.addRow();
		l.add( needsLockPanel, 0, 0 );
		l.add( keepLocksPanel, 2, 0 );
		l.add( intervalPanel, 4, 0 );
		return panel;
	}

	public void loadSettings( final WorkingCopySettings settings )
	{
		needsLockChoice.select( settings.getNeedsLock() );
		keepLocksChoice.select( settings.isKeepLocksOnCommit() ? enabledLabel : disabledLabel );

		// the setting is stored in seconds, the spinner shows minutes
		scanCheckBox.setSelected( settings.getLocksAutomaticScanDelaySecs() > 0 );
		// For example, 180 s loads as checked with 3 minutes, and 90 s loads as 1 minute by
		// integer division. A stored 0 unchecks the box and shows 3.
		intervalSpinner.setValue( settings.getLocksAutomaticScanDelaySecs() > 0 ? settings.getLocksAutomaticScanDelaySecs() / 60 : 3 );
	}

	public void saveSettings( final WorkingCopySettings settings ) throws ValidationException
	{
		settings.setNeedsLock( (NeedsLockOption)needsLockChoice.getSelection() );
		settings.setKeepLocksOnCommit( keepLocksChoice.getSelection() == enabledLabel );

		// Saving reverses this: 5 minutes become 300 s and an unchecked box stores 0. A spinner
		// value of 0, allowed by the debug-mode lower bound, is raised to 1 s so that scanning
		// stays on.
		settings.setLocksAutomaticScanDelaySecs( scanCheckBox.isSelected() ? Math.max( 1, intervalSpinner.getValue() * 60 ) : 0 );
	}

	private Control createIntervalPanel( Composite parent )
	{
		Composite panel = WidgetFactory.createComposite( parent );

		scanCheckBox = new CheckBox( PreferencesTexts.scanLocksText(), panel );

		LabeledTextField spinnerEditor = LabeledTextField.create( null, panel );
		// The lower bound is 0 in debug mode and 1 otherwise, with an upper bound of 180.
		intervalSpinner = new IntegerInput( spinnerEditor, AppMode.isDebug() ? 0 : 1, 180 );

		Label minutesLabel = WidgetFactory.createLabel( PreferencesTexts.minutesText(), panel );

		// The spinner editor and the minutes label are tied to the checkbox's selection.
		Enablement.enableWhenSelected( scanCheckBox, Enablement.target( spinnerEditor ), Enablement.target( minutesLabel ) );

		// The panel has three columns separated by gaps, with the checkbox in column 0, the
		// spinner in column 2 and the minutes label in column 4, all in one row.
		GridLayoutBuilder l = new GridLayoutBuilder( panel );
		l.addColumn();
		l.addColumnGap();
		l.addColumn();
		l.addColumnGap();
		l.addColumn();
		l.addRow();
		l.add( scanCheckBox.getControl(), 0, 0 );
		l.addAligned( spinnerEditor.getControl(), 0, 2, true, true, true, false );
		l.addAligned( minutesLabel, 0, 4, false, true, false, false );

		return panel;
	}
}
