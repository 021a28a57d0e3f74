/*
 * Lays out a button bar with the affirmation buttons on the outer end of the side that
 * isDismissalLeft reports. Dangerous buttons get no slot here, and createAlternateBar checks that
 * none were registered.
 */
package talvatra;

class AlternateButtonBarLayout extends ButtonBarLayout {
	final ButtonBarBuilder buttonBar;

	AlternateButtonBarLayout(ButtonBarBuilder buttonBar) {
		super(buttonBar);
		this.buttonBar = buttonBar;
	}

	@Override
	public void layoutButtons(GridLayoutBuilder layout) {
		// True when the display's dismissal alignment is SWT.RIGHT. Then the order is other and
		// cancel controls, a stretching gap, then affirmation buttons. Otherwise the order is
		// reversed.
		if ( this.buttonBar.isDismissalLeft() ) {
			this.layoutControls(this.buttonBar.otherButtons, layout);
			this.layoutControls(this.buttonBar.cancelButtons, layout);
			this.addDefaultGap();
			this.layoutControls(this.buttonBar.affirmationButtons, layout);
		} else {
			this.layoutControls(this.buttonBar.affirmationButtons, layout);
			this.addDefaultGap();
			this.layoutControls(this.buttonBar.cancelButtons, layout);
			this.layoutControls(this.buttonBar.otherButtons, layout);
		}
	}
}
