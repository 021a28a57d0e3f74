/*
 * Base for content-only dialogs. On Mac, unless the shell is a sheet, the content gets only dialog
 * margins and no button. Elsewhere a default Close button with return code -1 is added, and
 * layoutFooter places the content above it.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.LayoutMetrics;
import com.syntevo.q.gui.Margins;
import com.syntevo.q.gui.WidgetFactory;

public abstract class SimpleDialogBase extends AbstractDialog {
	protected abstract Control createContent(Composite parent);

	protected SimpleDialogBase(int style, @NotNull ShellProvider owner) {
		super(style, owner);
	}

	@Override
	protected void createContents(@NotNull Shell shell) {
		Composite panel = WidgetFactory.createComposite(shell);
		Control content = createContent(panel);
		// The sheet test reads the existing dialog shell's style bits.
		if ((OsInfo.isMac()) && ((getDialogShell().getStyle() & SWT.SHEET) == 0)) {
			Margins spaces = LayoutMetrics.getInstance().getDialogMargins();

			GridLayoutBuilder layout = new GridLayoutBuilder(panel);
			layout.fixedColumn(spaces.left);
			layout.fillColumn();
			layout.fixedColumn(spaces.right);
			layout.fixedRow(spaces.top);
			layout.fillRow();
			layout.fixedRow(spaces.bottom);
			layout.place(content, 1, 1);
		} else {
			ButtonBarBuilder bar = new ButtonBarBuilder(panel);
			Button cancelBtn = bar.addButton(new DialogAction(this, CommonTexts.getClose(), -1), ButtonKind.CANCEL);
			setDefaultButton(cancelBtn);
			// addButton has already created the content composite that createDefaultBar requires.
			Control innerPanel = bar.createDefaultBar();
			ButtonDialogBase.layoutFooter(content, innerPanel, panel);
		}
	}
}
