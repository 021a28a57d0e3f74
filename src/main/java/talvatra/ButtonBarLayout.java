/*
 * Base strategy that places bar controls left to right in one grid row, one column each, with gap
 * columns between them. It records the order in which controls are placed. Subclasses call
 * layoutControls and the gap methods from layoutButtons. buildBar then calls finish, which sets
 * that order as the composite's tab list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;

import com.syntevo.q.gui.LayoutMetrics;

abstract class ButtonBarLayout {
	private final LayoutMetrics layoutMetrics;
	private final List controls;
	private final ColumnSpec gapSpec;
	private final int buttonWidth;
	private boolean needsGap;
	private boolean firstInGroup;
	private int gapSize;
	private boolean hasControls;
	final ButtonBarBuilder owner;

	public abstract void layoutButtons(GridLayoutBuilder layout);

	protected ButtonBarLayout(ButtonBarBuilder buttonBar) {
		this.owner = buttonBar;
		this.controls = new ArrayList ();
		if ( OsInfo.isMac() ) {
			this.buttonWidth = 80;
			this.gapSpec = null;
		} else {
			this.buttonWidth = 80;
			this.gapSpec = null;
		}

		this.layoutMetrics = LayoutMetrics.getInstance();
	}

	/**
	 * The next control gets a stretching column of at least the button gap, or at least 0 when
	 * nothing has been placed yet.
	 */
	protected final void addDefaultGap() {
		this.needsGap = true;
		this.firstInGroup = true;
		this.gapSize = this.hasControls ? this.layoutMetrics.getButtonGap() : 0;
	}

	protected final void addSectionGap() {
		this.needsGap = true;
		this.firstInGroup = true;
		// Same as addDefaultGap, but with a 24-pixel minimum.
		this.gapSize = this.hasControls ? 24 : 0;
	}

	protected final void layoutControls (List controlCandidates, GridLayoutBuilder layout) {
		if ( controlCandidates != null ) {
			for (Control control : (List<Control>) controlCandidates) {
				this.controls.add ( control );
				// needsGap is set after every control, so each control after the first is preceded
				// by a gap column.
				if ( this.needsGap ) {
					// The first control after a gap request gets the stretching column. Its
					// followers get fixed button-gap columns.
					if ( this.firstInGroup ) {
						layout.fillColumnAtLeast ( this.gapSize );
						this.firstInGroup = false;
					} else {
						layout.fixedColumn ( this.layoutMetrics.getButtonGap() );
					}
				}

				// push buttons get a minimum width
				layout.place ( control, 0, layout.addColumn ( (control instanceof Button && (control.getStyle () & SWT.PUSH) != 0) ? this.buttonWidth : 0, this.gapSpec ) );
				this.hasControls = true;
				this.needsGap = true;
			}

		}
	}

	public void finish (GridLayoutBuilder layout) {
		// A gap requested with no control after it still becomes a trailing stretch column. For
		// example, only other buttons under the default layout stay pushed left.
		if ( this.needsGap && this.firstInGroup ) {
			layout.fillColumnAtLeast ( 0 );
		}
		// Tab order follows placement order, not the order in which the controls were added.
		owner.contentComposite.setTabList ( (Control[]) this.controls.toArray ( new Control[this.controls.size()] ) );
	}
}
