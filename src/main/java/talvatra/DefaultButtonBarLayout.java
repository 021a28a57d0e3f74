/*
 * Default ordering of a button bar. Other controls always come first.
 */
package talvatra;

class DefaultButtonBarLayout extends ButtonBarLayout {
	final ButtonBarBuilder buttonBar;

	DefaultButtonBarLayout(ButtonBarBuilder buttonBar) {
		super(buttonBar);
		this.buttonBar = buttonBar;
	}

	@Override
	public void layoutButtons (GridLayoutBuilder layout) {
		// True for right dismissal alignment. The order is other, dangerous, a 24-pixel stretching
		// gap, cancel, affirmation. Otherwise it is other, a button-gap stretch, affirmation,
		// dangerous, cancel.
		if ( this.buttonBar.isDismissalLeft() ) {
			this.layoutControls(this.buttonBar.otherButtons, layout);
			this.layoutControls(this.buttonBar.dangerousButtons, layout);
			this.addSectionGap();
			this.layoutControls(this.buttonBar.cancelButtons, layout);
			this.layoutControls(this.buttonBar.affirmationButtons, layout);
		} else {
			this.layoutControls(this.buttonBar.otherButtons, layout);
			this.addDefaultGap();
			this.layoutControls(this.buttonBar.affirmationButtons, layout);
			this.layoutControls(this.buttonBar.dangerousButtons, layout);
			this.layoutControls(this.buttonBar.cancelButtons, layout);
		}
	}
}
