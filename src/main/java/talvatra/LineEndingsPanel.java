/*
 * Options page that chooses the native end-of-line style with four radio buttons in one group.
 * createControl builds the buttons, plus a description, a warning and a label, and it must run
 * before loadSettings maps the stored NativeEolStyle to a selected button or saveSettings maps the
 * selected button back. The platform button is created directly, while the other three come from
 * the host factory, and saveSettings writes nothing when the host is not editable.
 */
package talvatra;

import com.syntevo.common.gui.GuiUtils;
import com.syntevo.q.gui.WidgetFactory;
import com.syntevo.common.gui.RadioGroup;
import com.syntevo.common.gui.Labels;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class LineEndingsPanel implements OptionsPage
{
	private final SettingsControlFactory host;

	private RadioButton platformButton;
	private RadioButton lfButton;
	private RadioButton crButton;
	private RadioButton crlfButton;

	public LineEndingsPanel( final SettingsControlFactory host )
	{
		this.host = host;
	}

	@NotNull
	public Control createControl( @NotNull final Composite parent )
	{
		Composite panel = WidgetFactory.createComposite( parent );

		// All four buttons share one RadioGroup, and saveSettings tests them in order and takes
		// the first one that is selected.
		RadioGroup group = new RadioGroup();
		platformButton = new RadioButton( "Platform-dependent (recommended)", group, panel );
		lfButton = host.createRadioButton( "LF (Unix/Linux)", group, panel );
		crButton = host.createRadioButton( "CR (Mac)", group, panel );
		crlfButton = host.createRadioButton( "CR+LF (Windows)", group, panel );

		ButtonRegistry registry = ButtonRegistry.create();
		platformButton.addTo( registry );
		lfButton.addTo( registry );
		crButton.addTo( registry );
		crlfButton.addTo( registry );
		registry.apply();

		// The columns are label, gap and fill, and rows 0 to 10 alternate between content and
		// small gaps. The description and warning span all three columns at rows 0 and 2, the
		// label sits at row 4 in column 0, and the buttons stack in column 2 at rows 4, 6, 8 and
		// 10.
		GridLayoutBuilder l = new GridLayoutBuilder( panel );

		l.addColumn();
		l.addColumnGap();

		l.addFillColumn();

		l.addRow();
		l.addSmallRowGap();

		l.addRow();
		l.addSmallRowGap();

		l.addRow();
		l.addSmallRowGap();

		l.addRow();
		l.addSmallRowGap();

		l.addRow();
		l.addSmallRowGap();

		l.addRow();
		l.addSpanning( Labels.createWrappedLabel( PreferencesTexts.lineEndingsDescription(), GuiUtils.getStyles().getHintStyle(), 400, panel ), 0, 0, 1, 3 );
		l.addSpanning( Labels.createWrappedLabel( PreferencesTexts.lineEndingsNote(), GuiUtils.getStyles().getWarningStyle(), 400, panel ), 2, 0, 1, 3 );
		l.add( WidgetFactory.createLabel( PreferencesTexts.lineEndingsLabel(), panel ), 4, 0 );
		l.addSpanningAligned( platformButton.getControl(), 4, 2, 1, 1, true, true, true, false );
		l.addSpanningAligned( lfButton.getControl(), 6, 2, 1, 1, true, true, true, false );
		l.addSpanningAligned( crButton.getControl(), 8, 2, 1, 1, true, true, true, false );
		l.addSpanningAligned( crlfButton.getControl(), 10, 2, 1, 1, true, true, true, false );
		return panel;
	}

	public String getTitle()
	{
		return PreferencesTexts.lineEndingsTitle();
	}

	public void loadSettings( final WorkingCopySettings settings )
	{
		final NativeEolStyle nativeEolStyle = settings.getNativeEolStyle();

		// Any value outside the four known styles, including null, falls through to
		// ShouldNotHappenException.
		if ( nativeEolStyle == NativeEolStyle.PLATFORM )
			platformButton.select();
		else if ( nativeEolStyle == NativeEolStyle.LF )
			lfButton.select();
		else if ( nativeEolStyle == NativeEolStyle.CR )
			crButton.select();
		else if ( nativeEolStyle == NativeEolStyle.CRLF )
			crlfButton.select();
		else
			throw new ShouldNotHappenException();
	}

	public void saveSettings( final WorkingCopySettings settings )
	{
		// When the host is not editable, the stored style is left unchanged even if another button
		// is selected.
		if ( !host.isEditable() )
			return;

		final NativeEolStyle style;
		if ( platformButton.isSelected() )
			style = NativeEolStyle.PLATFORM;
		else if ( lfButton.isSelected() )
			style = NativeEolStyle.LF;
		else if ( crButton.isSelected() )
			style = NativeEolStyle.CR;
		else if ( crlfButton.isSelected() )
			style = NativeEolStyle.CRLF;
		else
			throw new ShouldNotHappenException();

		settings.setNativeEolStyle( style );
	}
}
