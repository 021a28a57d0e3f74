/*
 * Action behind the dialog's Copy button. It puts the absolute path of the dialog's logFile on the
 * clipboard of the parent's display.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;

import com.syntevo.q.gui.ClipboardSupport;

class OpenLogAction extends UiAction {
	final Composite parent;
	final BugReportDialog dialog;

	OpenLogAction(BugReportDialog dialog, String label, Composite parent) {
		super(label);
		this.dialog = dialog;
		this.parent = parent;
	}

	@Override
	protected void onAction () {
		ClipboardSupport.copyText (dialog.logFile.getAbsolutePath (), parent.getDisplay ());
	}

}
