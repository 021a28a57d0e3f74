/*
 * Collects bar controls into four lists by ButtonKind and then lays them out in one grid row
 * through a ButtonBarLayout strategy. Every control is created in one child composite of the
 * parent, made on first use. Callers add buttons, check boxes and links first, then call
 * createDefaultBar or createAlternateBar. Each list stays null until a control of its kind is
 * registered, and layoutControls treats null as empty.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.WidgetFactory;

public final class ButtonBarBuilder {
	private final Composite parent;
	Composite contentComposite;
	List otherButtons;
	List affirmationButtons;
	List dangerousButtons;
	List cancelButtons;

	public ButtonBarBuilder ( @NotNull Composite parent ) {
		this.parent = parent;
	}

	/**
	 * Creates the content composite on first call and returns the same one afterwards.
	 */
	@NotNull
	public Composite getComposite () {
		if ( this.contentComposite == null ) {
			this.contentComposite = WidgetFactory.createComposite ( this.parent );
		}
		return this.contentComposite;
	}

	@NotNull
	public Button addButton (@NotNull UiAction action, @NotNull ButtonKind kind) {
		Button button = ActionButtons.create ( action, this.getComposite () );
		this.registerButton ( button, kind );
		return button;
	}

	@NotNull
	public Button addCheckBox (@NotNull String label) {
		Button button = WidgetFactory.createCheckBox ( label, this.getComposite() );
		this.registerControl ( button, ButtonKind.OTHER );
		return button;
	}

	@NotNull
	public Link addLink (@NotNull String text) {
		Link link = new Link ( this.getComposite (), SWT.NONE );
		link.setText ( text );
		this.registerControl ( link, ButtonKind.OTHER );
		return link;
	}

	@NotNull
	public Control createDefaultBar () {
		DefaultButtonBarLayout buttonBarLayout = new DefaultButtonBarLayout(this);
		return this.buildBar ( buttonBarLayout);
	}

	@NotNull
	public Control createAlternateBar () {
		// The alternate layout has no place for dangerous buttons.
		Check.check ( this.dangerousButtons == null );
		AlternateButtonBarLayout buttonBarLayout = new AlternateButtonBarLayout(this);
		return this.buildBar ( buttonBarLayout);
	}

	private void registerButton (@NotNull Button button, @NotNull ButtonKind kind) {
		// ActionButtons.create was given getComposite(), so the button must be its direct child. A
		// mismatch means the tab list would name a foreign control.
		Check.check(button.getParent () == this.getComposite ());
		this.registerControl(button, kind);
	}

	private void registerControl (@NotNull Control control, @NotNull ButtonKind kind) {
		this.listFor(kind).add ( control );
	}

	/**
	 * Any kind other than AFFIRMATION, AFFIRMATION_DANGEROUS or CANCEL, including OTHER, lands in
	 * otherButtons. Each branch writes the list back so it survives the first registration.
	 */
	@NotNull
	private List listFor (ButtonKind kind) {
		if ( kind == ButtonKind.AFFIRMATION) {
			this.affirmationButtons = this.ensureList ( this.affirmationButtons );
			return this.affirmationButtons;
		} else if ( kind == ButtonKind.AFFIRMATION_DANGEROUS) {
			this.dangerousButtons = this.ensureList ( this.dangerousButtons );
			return this.dangerousButtons;
		} else if ( kind == ButtonKind.CANCEL) {
			this.cancelButtons = this.ensureList ( this.cancelButtons );
			return this.cancelButtons;
		} else {
			this.otherButtons = this.ensureList ( this.otherButtons );
			return this.otherButtons;
		}
	}

	@NotNull
	private List ensureList (List targetList) {
		if ( targetList == null ) {
			targetList = new ArrayList<> ( 2 );
		}
		return targetList;
	}

	@NotNull
	private Control buildBar (ButtonBarLayout buttonBarLayout) {
		// contentComposite is null until getComposite has run, for example when nothing was added.
		Composite buttonPanel = (Composite) Check.notNull ( this.contentComposite);
		GridLayoutBuilder builder = new GridLayoutBuilder ( buttonPanel );
		builder.preferredRow ();
		buttonBarLayout.layoutButtons(builder);
		buttonBarLayout.finish(builder);
		return buttonPanel;
	}

	/**
	 * Compares against SWT.RIGHT, so it is true for right dismissal alignment.
	 */
	final boolean isDismissalLeft () {
		return this.parent.getDisplay ().getDismissalAlignment () == SWT.RIGHT;
	}
}
