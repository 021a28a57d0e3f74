/*
 * Builds dialogs with a content area above a button bar. createContents asks the subclass for
 * content, then lets fillButtons populate a fresh ButtonBarBuilder, builds the default bar and
 * places both with layoutFooter.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.LayoutMetrics;
import com.syntevo.q.gui.Margins;
import com.syntevo.q.gui.WidgetFactory;

public abstract class ButtonDialogBase extends AbstractDialog {
	protected abstract Control createContent(Composite composite);

	protected abstract void fillButtons(ButtonBarBuilder buttonBarBuilder);

	/**
	 * The grid is three columns (left margin, filling, right margin) by five rows (top margin,
	 * filling content, section gap, preferred bar, bottom margin). Content goes to row 1 and the
	 * bar to row 3, both in column 1.
	 */
	public static void layoutFooter(@NotNull Control content, @NotNull Control buttonBar, @NotNull Composite parent) {
		LayoutMetrics metrics = LayoutMetrics.getInstance();
		Margins spaces = metrics.getDialogMargins();

		GridLayoutBuilder layout = new GridLayoutBuilder(parent);
		layout.fixedColumn(spaces.left);

		layout.fillColumn();
		layout.fixedColumn(spaces.right);

		layout.fixedRow(spaces.top);
		layout.fillRow();
		layout.fixedRow(metrics.getSectionGap());
		layout.preferredRow();

		layout.fixedRow(spaces.bottom);
		layout.place(content, 1, 1);
		layout.place(buttonBar, 3, 1);
	}

	protected ButtonDialogBase(int style, @NotNull ShellProvider owner) {
		super(style, owner);
	}

	@Override
	protected void createContents(@NotNull Shell shell) {
		Composite panel = WidgetFactory.createComposite(shell);

		// Content is created before the bar, so its controls come first among the panel's
		// children.
		Control content = createContent(panel);
		Control buttonBar = createButtonBar(panel);

		layoutFooter(content, buttonBar, panel);
	}

	protected final Control createButtonBar(Composite composite) {
		ButtonBarBuilder bar = new ButtonBarBuilder(composite);
		fillButtons(bar);

		return bar.createDefaultBar();
	}
}
