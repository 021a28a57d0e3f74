/*
 * Preferences page for the revision graph. It has a root-selection checkbox, four merge-color rows
 * with normal and selected editors, and a restore-defaults button. createControl must run first,
 * because it creates every control that setModel, applyState and updateModel use. setModel copies
 * preferences into the widgets, and updateModel writes them back into the model's merge colors.
 */
package talvatra;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.LayoutMetrics;
import com.syntevo.common.gui.SectionTitle;
import com.syntevo.q.gui.WidgetFactory;

public final class RevisionGraphPanel implements PreferencesPage
{
	/**
	 * Package-visible so RefreshAction can ask whether the editors are enabled.
	 */
	final ColorEditorFactory factory;
	private CheckBox rootSelector;
	
	private MergeRow mergeSourceRow;
	private MergeRow mergedRow;
	private MergeRow mergedNowRow;
	private MergeRow notYetMergedRow;

	public RevisionGraphPanel(ColorEditorFactory factory)
	{
		this.factory = factory;
	}

	public String getTitle()
	{
		return "Revision Graph";
	}
	
	@NotNull
	public Control createControl(@NotNull Composite parent)
	{
		Composite panel = WidgetFactory.createComposite(parent);
		
		rootSelector = new CheckBox("Show dialog to allow root selection", panel);
		mergeSourceRow = new MergeRow("Merge Source/Target", factory, panel);
		mergedRow = new MergeRow("Merged", factory, panel);
		mergedNowRow = new MergeRow("Merged Now", factory, panel);
		notYetMergedRow = new MergeRow("Not Yet Merged", factory, panel);
		
		UiAction refreshAction = new RefreshAction(this, CommonTexts.getRestoreDefaults());
		// Enablement is computed once, when the page is built.
		refreshAction.updateEnabledState();
		
		Button refresh = ActionButtons.create(refreshAction, panel);
		
		ButtonRegistry buttonGroup = ButtonRegistry.create();
		rootSelector.addTo(buttonGroup);
		mergeSourceRow.addTo(buttonGroup); mergedRow.addTo(buttonGroup); mergedNowRow.addTo(buttonGroup); notYetMergedRow.addTo(buttonGroup);
		buttonGroup.add(refresh);
		buttonGroup.apply();
		
		// Shared by both color columns so the normal and selected editors get equal widths.
		SizeGroup colorColumns = new SizeGroup();
		
		// Five columns: labels, a gap, normal colors, a gap, selected colors. Rows: 0 checkbox, a
		// large gap, 2 section title, 4 headers, rows 6 to 12 for the four color rows, then a
		// section gap and row 14 for the button. Small gaps sit between rows 2 and 12. The place
		// calls take row and column first.
		GridLayoutBuilder gridLayout = new GridLayoutBuilder(panel);
		gridLayout.addColumn();
		
		gridLayout.addGapColumn();
		gridLayout.addGroupedColumn(0,colorColumns);
		
		gridLayout.addGapColumn();
		gridLayout.addGroupedColumn(0,colorColumns);
		gridLayout.addRow();

		gridLayout.addLargeGap();
		gridLayout.addRow();
		gridLayout.addSmallGap();
		gridLayout.addRow();
		gridLayout.addSmallGap();
		gridLayout.addRow();
		gridLayout.addSmallGap();
		gridLayout.addRow();
		gridLayout.addSmallGap();
		gridLayout.addRow();

		gridLayout.addSmallGap();
		gridLayout.addRow();
		gridLayout.addGap(LayoutMetrics.getInstance().getSectionGap());
		gridLayout.addRow();
		
		// The checkbox takes row 0 across all five columns.
		gridLayout.placeSpanningAligned(rootSelector.getControl(), 0, 0, 1, 5, true, true, true, false);
		
		gridLayout.placeSpanning(new SectionTitle("Colors", panel), 2, 0, 1, 5);
		
		// The column headers sit above the editor columns 2 and 4.
		gridLayout.placeSpanningAligned(WidgetFactory.createLabel("Normal", panel), 4, 2, 1, 1, true, false, true, false);
		gridLayout.placeSpanningAligned(WidgetFactory.createLabel("Selected", panel), 4, 4, 1, 1, true, false, true, false);
		
		// Each merge row puts its label in column 0 and its editors in columns 2 and 4 of the same
		// row; rows 6, 8, 10 and 12 follow the field order.
		gridLayout.placeAligned(mergeSourceRow.label, 6, 0, false, true, false, true);
		gridLayout.place(mergeSourceRow.sourceField.getControl(), 6, 2);
		gridLayout.place(mergeSourceRow.targetField.getControl(), 6, 4);
		
		gridLayout.placeAligned(mergedRow.label, 8, 0, false, true, false, true);
		gridLayout.place(mergedRow.sourceField.getControl(), 8, 2);
		gridLayout.place(mergedRow.targetField.getControl(), 8, 4);

		gridLayout.placeAligned(mergedNowRow.label, 10, 0, false, true, false, true);
		gridLayout.place(mergedNowRow.sourceField.getControl(), 10, 2);
		gridLayout.place(mergedNowRow.targetField.getControl(), 10, 4);
		
		gridLayout.placeAligned(notYetMergedRow.label, 12, 0, false, true, false, true);
		gridLayout.place(notYetMergedRow.sourceField.getControl(), 12, 2);
		gridLayout.place(notYetMergedRow.targetField.getControl(), 12, 4);
		
		// The restore button spans all columns on the last row, below the section gap.
		gridLayout.placeSpanningAligned(refresh, 14, 0, 1, 5, true, true, true, false);
		
		return panel;
	}
	
	public void setModel(RevisionGraphPreferences graphRowsModel) 
	{
		rootSelector.setSelected(graphRowsModel.isShowRootDialog());

		applyState(graphRowsModel.getMergeColors());
	}
	
	/**
	 * Only the four color rows change. The checkbox is left alone, which is why restoring defaults
	 * keeps its state.
	 */
	void applyState(MergeColors state) {
		mergeSourceRow.setValues(state.getMergeSource());
		mergedRow.setValues(state.getMerged());
		mergedNowRow.setValues(state.getMergedNow());
		notYetMergedRow.setValues(state.getNotYetMerged());
	}
	
	public void updateModel(RevisionGraphPreferences graphRowsModel) 
	{
		graphRowsModel.setShowRootDialog(rootSelector.isSelected());
		
		// The pairs obtained here are filled in place by MergeRow.getValues, so the model receives
		// the widgets' colors through them.
		final MergeColors  graphRowsState = graphRowsModel.getMergeColors();
		
		mergeSourceRow.getValues(graphRowsState.getMergeSource());
		mergedRow.getValues(graphRowsState.getMerged());
		mergedNowRow.getValues(graphRowsState.getMergedNow());
		notYetMergedRow.getValues(graphRowsState.getNotYetMerged());
	}
}
