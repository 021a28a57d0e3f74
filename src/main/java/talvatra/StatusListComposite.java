/*
 * Shows a model's items as a vertical list of labels under a header and keeps the list in step
 * with the model as a listener. Labels are created once in the constructor and mapped by item, so
 * items added to the model later have no label, and onModelChanged asserts against that. On each
 * change, every item's label is enabled or grayed to match the model. The selected item's label
 * then gets the selected image and the previous one is reset.
 */
package talvatra;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import com.syntevo.q.gui.GuiDefaults;
import com.syntevo.q.gui.ModelListener;
import com.syntevo.q.gui.WidgetFactory;

final class StatusListComposite extends Composite implements ModelListener {
	/**
	 * Maps each item to its CLabel and is filled only in the constructor.
	 */
	private final Map labelsByItem;
	private final StatusListModel model;
	/**
	 * The label currently showing the selected image, or null when none does.
	 */
	private CLabel currentLabel;

	/**
	 * Creates a list showing all items of the specified model and visualizing
	 * the enabled state and the selected item.
	 * <p/>
	 * Note that changes to the item names won't be visualized.
	 */
	public StatusListComposite(Color backgroundColor, final StatusListModel model, Composite parent) {
		super(parent, SWT.NONE);

		this.labelsByItem = new HashMap();
		this.model = model;

		setBackground(backgroundColor);

		GridLayoutBuilder layout = new GridLayoutBuilder(this);
		layout.addPreferredColumn();

		Label descriptionLabel = WidgetFactory.createLabel(CommonTexts.getStatusListDescription(), this);
		descriptionLabel.setBackground(backgroundColor);
		descriptionLabel.setFont(GuiDefaults.getFonts().getHeaderFont());
		layout.place(descriptionLabel, layout.addPreferredRow(), 0);

		// The rows are the header, a 4-pixel gap, then for each item a 2-pixel gap and the item's
		// label row.
		layout.addFixedRow(4);

		for (StatusItem item : (List<StatusItem>) model.getItems()) {
			layout.addFixedRow(2);

			CLabel label = new CLabel(this, SWT.LEFT);
			label.setBackground(backgroundColor);
			label.setText(TextUtil.toDisplayText(item.getName()));
			label.setImage(CommonImages.getUnselectedImage());

			labelsByItem.put(item, label);

			layout.place(label, layout.addPreferredRow(), 0);
		}

		// The enabled states and the selection are shown before the listener is added, so the first
		// view already matches the model.
		onModelChanged(model);

		model.addListener(this);
	}

	public void onModelChanged(StatusListModel model) {
		// Iterates this.model, not the parameter, so the composite always reads its own model.
		for (final StatusItem item : (List<StatusItem>) this.model.getItems()) {
			Check.assertTrue(this.labelsByItem.containsKey(item));

			final CLabel label = (CLabel) this.labelsByItem.get(item);

			final boolean enabled = this.model.isEnabled(item);

			label.setEnabled(enabled);
			// A null foreground restores the default color; disabled items are also drawn dark
			// gray.
			label.setForeground(enabled ? null : label.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		}

		updateSelection();
	}

	private void updateSelection() {
		StatusItem selectedItem = this.model.getSelectedItem();

		// A null selection gives a null label here, which removes the selected image from the
		// previous label.
		CLabel selectedLabel = (CLabel) this.labelsByItem.get(selectedItem);
		// An unchanged selection returns early and skips the image updates.
		if (selectedLabel == this.currentLabel) {
			return;
		}

		if (this.currentLabel != null) {
			this.currentLabel.setImage(CommonImages.getUnselectedImage());
		}

		this.currentLabel = selectedLabel;

		if (selectedLabel != null) {
			selectedLabel.setImage(CommonImages.getSelectedImage());
		}
	}
}
