/*
 * Builds the table-and-options panel where the user picks how each unresolved source is merged,
 * and turns those picks into a set of resolutions. createControl must run first, because it
 * creates the table and every button and text field the other methods use. It also wires the
 * listeners, so a table selection copies the item's state into the buttons while a button change
 * writes the choice back to all selected items. createResult later walks every table item. It
 * emits default resolutions for unresolved items and primary, resolved and related resolutions for
 * resolved ones.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;

import com.syntevo.common.gui.RadioGroup;
import com.syntevo.q.gui.WidgetFactory;

final class MergePreviewPanel implements MergePreviewPart {
	/**
	 * Created in createControl, and read by almost every instance method, so none of them may run
	 * before it.
	 */
	ItemTable resolutionTable;

	private final RepositoryRoot repository;
	private final MergeSpec mergeContext;
	private final MergeInfo mergeData;
	/**
	 * Raw list of UnresolvedSource items shown in the table; a change listener is registered on
	 * each of them.
	 */
	private final List sourceItems;
	private final PreviewSkipSettings skipSettings;
	/**
	 * When set, the skip-preview warning is never shown, whatever the items are.
	 */
	private final boolean skipPreview;
	private RadioButton acceptSourceButton;
	private RadioButton acceptTargetButton;
	private RadioButton resolvedSourceButton;
	private TextField resolvedSourceText;
	private RadioButton mergeToButton;
	private TextField mergeToText;
	private CheckBox keepCheckBox;
	private TextField mergeEndText;
	private RadioButton mergeTargetButton;
	private TextField targetText;
	private TextField sourceText;
	private final LicenseState license;

	public MergePreviewPanel(List sourceItems, MergeSpec mergeContext, MergeInfo mergeData, RepositoryRoot repository, PreviewSkipSettings skipSettings, LicenseState license, boolean skipPreview) {
		// Only the merge spec and merge info are null-checked; the other arguments are stored as
		// given.
		if (mergeContext == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		} else if (mergeData == null) {
			throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
		} else {
			this.sourceItems = sourceItems;
			this.repository = repository;
			this.skipSettings = skipSettings;
			this.license = license;
			this.mergeContext = mergeContext;
			this.mergeData = mergeData;
			this.skipPreview = skipPreview;
		}
	}

	/**
	 * Walks every table item, not just the selected ones, into a HashSet, so the order of
	 * resolutions is lost. It returns null when no item has a resolution set, so a merge using
	 * only the default options never reaches the license check.
	 */
	public MergeResolutionResult createResult(ShellProvider window) throws CancelledException {
		boolean anyResolved = false;
		Set resolutions = new HashSet();
		Iterator it = this.resolutionTable.getItems().iterator();

		while(it.hasNext()) {
			UnresolvedSource resolutionItem = (UnresolvedSource)it.next();
			SvnPath resolvedSource = resolutionItem.getResolution();
			// The secondary source counts as a chosen target only when a mode (keep or reverse) is
			// set; a plain merge-to leaves it null.
			SvnPath selectedTarget = resolutionItem.getResolutionMode() != null ? resolutionItem.getSecondarySource() : null;
			List actions = new ArrayList(resolutionItem.getActions());
			// Sorting a copy makes the primary action at index 0 independent of the order in which
			// the item holds its actions.
			Collections.sort(actions, MergeActionComparator.INSTANCE);
			if (resolvedSource == null) {
				// unresolved items contribute their default resolutions
				Iterator actionIterator = actions.iterator();

				while(actionIterator.hasNext()) {
					MergeAction action = (MergeAction)actionIterator.next();
					resolutions.add(ResolutionFactory.create(action));
				}
			} else {
				anyResolved = true;
				MergeRevision mergeTarget = selectedTarget != null ? this.mergeData.getRevisionResolver().toMergeRevision(selectedTarget) : null;
				Iterator resolvedIterator = actions.iterator();

				while(resolvedIterator.hasNext()) {
					MergeAction action = (MergeAction)resolvedIterator.next();
					// Identity check against the first sorted action. For example, actions sorted
					// to [a1, a2] give createPrimary for a1 and createResolved for a2, both with
					// the same resolved source.
					if (action == actions.get(0)) {
						resolutions.add(ResolutionFactory.createPrimary(action, resolvedSource, mergeTarget, resolutionItem.isCombined(), resolutionItem.getResolutionMode() == ResolutionMode.MERGE_REVERSE));
					} else {
						resolutions.add(ResolutionFactory.createResolved(action, resolvedSource));
					}
				}

				// Related actions also get default resolutions; a copy is taken so that removing
				// kept actions leaves the item's own set intact.
				Set removedActions = new HashSet(resolutionItem.getRelatedActions());
				// Kept actions are excluded only for a combined item on a plain merge-to with no
				// mode. The comparison is by identity, which matches applyChoices storing the
				// instance returned by getMergeTarget.
				if (resolvedSource == resolutionItem.getMergeTarget() && selectedTarget == null && resolutionItem.isCombined()) {
					removedActions.removeAll(resolutionItem.getKeptActions());
				}

				Iterator removedIterator = removedActions.iterator();

				while(removedIterator.hasNext()) {
					MergeAction action = (MergeAction)removedIterator.next();
					resolutions.add(ResolutionFactory.create(action));
				}
			}
		}

		if (!anyResolved) {
			return null;
		}

		// Any non-default resolution without a license shows a warning naming the two default
		// options, then aborts the caller with CancelledException.
		if (this.license != LicenseState.LICENSED) {
			MessageDialogs.showWarning(MergePreviewTexts.title(), "xMerge must be licensed to proceed.", "This preview shows how the merge result would look like when processed by xMerge. You may proceed with the merge by selecting either '" + MergePreviewTexts.acceptSourceLabel() + "' or '" + MergePreviewTexts.acceptTargetLabel() + "' for all unresolved sources.\n\nTo disable the xMerge preview, you may deselect '" + MergeDialogTexts.previewOptionLabel() + "' in the Merge dialog.", false, null, window);
			throw CancelledException.create();
		}

		Check.check(this.license == LicenseState.LICENSED);
		// The extended-merge setting is read from the system flag talvatra.merge.extended each
		// time a result is built.
		return new MergeResolutionResult(resolutions, this.mergeContext, SystemSettings.getFlag("talvatra.merge.extended"));
	}

	public Control getControl() {
		return this.resolutionTable.getTableControl();
	}

	public UnresolvedSource getSelectedItem() {
		return (UnresolvedSource)this.resolutionTable.getSelectedItem();
	}

	/**
	 * Must run before any other instance method, since it creates the table, all option controls
	 * and the listeners they rely on.
	 */
	public Control createControl(Composite parent) {
		Composite composite = WidgetFactory.createComposite(parent);
		// Passing the same two size groups to each of the three option rows sizes their button
		// columns and first text columns together.
		SizeGroup minSizeGroup = new SizeGroup();
		SizeGroup optionSizeGroup = new SizeGroup();
		this.resolutionTable = new ItemTable(true, composite);
		this.resolutionTable.addColumn(new SourceColumn());
		this.resolutionTable.addColumn(new ResolutionColumn());
		this.resolutionTable.addColumn(new TargetColumn());
		this.resolutionTable.addColumn(new RevisionInfoColumn(this.mergeData, this.repository));
		this.resolutionTable.setPreferredSize(new Point(300, 120));
		// The initial sort is on the column titled Source, the title that SourceColumn passes to
		// its superclass.
		this.resolutionTable.setSortKeys(new SortKey[]{new SortKey("Source", false)});
		this.resolutionTable.addSelectionChangeListener(new PreviewTableSelectionListener(this));
		Control table = this.resolutionTable.getControl();
		RadioGroup grp = new RadioGroup();
		this.acceptSourceButton = new RadioButton(MergePreviewTexts.acceptSourceLabel(), grp, composite);
		this.acceptTargetButton = new RadioButton(MergePreviewTexts.acceptTargetLabel(), grp, composite);
		Control sourceRow = this.createSourceRow(grp, minSizeGroup, optionSizeGroup, composite);
		Control targetRow = this.createTargetRow(grp, minSizeGroup, optionSizeGroup, composite);
		Control mergeRow = this.createMergeRow(grp, minSizeGroup, optionSizeGroup, composite);
		// initListeners needs all the controls that the three row builders create. refresh then
		// runs with an empty table and disables the options. updateKeepCheck disables keep because
		// merge-to is not selected.
		this.initListeners();
		this.refresh();
		this.updateKeepCheck();
		// One listener instance is shared by all items, so a change to any item reaches this
		// panel.
		PreviewItemChangeListener changeListener = new PreviewItemChangeListener(this);
		Iterator itemIterator = this.sourceItems.iterator();

		while(itemIterator.hasNext()) {
			UnresolvedSource sourceItem = (UnresolvedSource)itemIterator.next();
			sourceItem.addChangeListener(changeListener);
		}

		this.resolutionTable.setItems(this.sourceItems);
		this.resolutionTable.selectFirstItem();
		GridLayoutBuilder layout;
		// The warning row is added only when every item is default-mergeable and neither the flag
		// nor the settings suppress it; otherwise the layout lacks only the last gap and row.
		if (shouldSkipPreview(this.sourceItems, this.skipSettings, this.skipPreview)) {
			Control warningText = createSkipWarning(this.skipSettings, composite);
			layout = new GridLayoutBuilder(composite);
			// Gaps take row indices of their own, so the table's fill row is 0, the option rows
			// are 2, 4, 6, 8 and 10, and the warning after the wide gap is 12.
			layout.addFixedColumn(2);
			layout.addFillColumn();
			layout.addFillRow();
			layout.addRowGap();
			layout.addRow();
			layout.addRowGap();
			layout.addRow();
			layout.addRowGap();
			layout.addRow();
			layout.addRowGap();
			layout.addRow();
			layout.addRowGap();
			layout.addRow();
			layout.addWideRowGap();
			layout.addRow();
			layout.placeSpanning(table, 0, 0, 1, 2);
			layout.placeAligned(this.acceptSourceButton.getControl(), 2, 1, 1, 1, true, true, true, false);
			layout.placeAligned(this.acceptTargetButton.getControl(), 4, 1, 1, 1, true, true, true, false);
			layout.place(sourceRow, 6, 1);
			layout.place(targetRow, 8, 1);
			layout.place(mergeRow, 10, 1);
			layout.placeSpanning(warningText, 12, 0, 1, 2);
			return composite;
		} else {
			layout = new GridLayoutBuilder(composite);
			layout.addFixedColumn(2);
			layout.addFillColumn();
			layout.addFillRow();
			layout.addRowGap();
			layout.addRow();
			layout.addRowGap();
			layout.addRow();
			layout.addRowGap();
			layout.addRow();
			layout.addRowGap();
			layout.addRow();
			layout.addRowGap();
			layout.addRow();
			layout.placeSpanning(table, 0, 0, 1, 2);
			layout.placeAligned(this.acceptSourceButton.getControl(), 2, 1, 1, 1, true, true, true, false);
			layout.placeAligned(this.acceptTargetButton.getControl(), 4, 1, 1, 1, true, true, true, false);
			layout.place(sourceRow, 6, 1);
			layout.place(targetRow, 8, 1);
			layout.place(mergeRow, 10, 1);
			return composite;
		}
	}

	private void initListeners() {
		ResolutionButtonListener selectionListener = new ResolutionButtonListener(this);
		this.acceptSourceButton.addListener(selectionListener);
		this.acceptTargetButton.addListener(selectionListener);
		this.resolvedSourceButton.addListener(selectionListener);
		this.mergeToButton.addListener(selectionListener);
		this.keepCheckBox.addListener(selectionListener);
		this.mergeTargetButton.addListener(selectionListener);
	}

	/**
	 * Chooses by selection size: no selection clears and disables the options, one item copies its
	 * state into them, and several re-enable the options through resetButtons so a click applies
	 * to all of them.
	 */
	final void refresh() {
		List selectedItems = this.resolutionTable.getSelectedItems();
		if (selectedItems.isEmpty()) {
			this.acceptSourceButton.setEnabled(false);
			this.acceptTargetButton.setEnabled(false);
			this.resolvedSourceButton.setEnabled(false);
			this.resolvedSourceText.setText((String)null);
			this.mergeToButton.setEnabled(false);
			this.mergeToText.setText((String)null);
			this.mergeEndText.setText((String)null);
			this.mergeTargetButton.setEnabled(false);
			this.targetText.setText((String)null);
			this.sourceText.setText((String)null);
		} else if (selectedItems.size() == 1) {
			this.updateItem((UnresolvedSource)selectedItems.get(0));
		} else {
			this.resetButtons();
		}

	}

	/**
	 * Enables each option only where the item has the path it needs and fills the text fields,
	 * then selects the button matching the stored resolution. Exactly one of the two default
	 * buttons is enabled, chosen by isDefaultMergeable.
	 */
	private void updateItem(UnresolvedSource item) {
		this.acceptSourceButton.setEnabled(item.isDefaultMergeable());
		this.acceptTargetButton.setEnabled(!item.isDefaultMergeable());
		SvnPath resolvedSource = item.getDirectSource();
		if (resolvedSource != null) {
			this.resolvedSourceButton.setEnabled(true);
			this.resolvedSourceText.setText(SvnPaths.toDisplayString(resolvedSource));
		} else {
			this.resolvedSourceButton.setEnabled(false);
			this.resolvedSourceText.setText((String)null);
		}

		SvnPath mergeTarget = item.getMergeTarget();
		if (mergeTarget != null) {
			this.mergeToButton.setEnabled(true);
			this.mergeToText.setText(SvnPaths.toDisplayString(mergeTarget));
		} else {
			this.mergeToButton.setEnabled(false);
			this.mergeToText.setText((String)null);
		}

		// Keep and reverse need both a merge target and a secondary source. The reverse row shows
		// the secondary source first and the merge target after the separator, matching the
		// Resolution column text.
		SvnPath selectedSource = item.getSecondarySource();
		if (mergeTarget != null && selectedSource != null) {
			this.keepCheckBox.setEnabled(true);
			this.mergeEndText.setText(SvnPaths.toDisplayString(selectedSource));
			this.mergeTargetButton.setEnabled(true);
			this.sourceText.setText(SvnPaths.toDisplayString(mergeTarget));
			this.targetText.setText(SvnPaths.toDisplayString(selectedSource));
		} else {
			this.keepCheckBox.setEnabled(false);
			this.keepCheckBox.setSelected(false);
			this.mergeEndText.setText((String)null);
			this.mergeTargetButton.setEnabled(false);
			this.sourceText.setText((String)null);
			this.targetText.setText((String)null);
		}

		// Paths are compared by identity, since applyChoices stores the instance returned by
		// getDirectSource or getMergeTarget; a resolution that is neither of them throws
		// UnexpectedStateException.
		SvnPath resolvedTarget = item.getResolution();
		if (resolvedTarget == null) {
			if (item.isDefaultMergeable()) {
				Check.check(this.acceptSourceButton.isEnabled());
				this.acceptSourceButton.select();
			} else {
				Check.check(this.acceptTargetButton.isEnabled());
				this.acceptTargetButton.select();
			}
		} else if (resolvedTarget == resolvedSource) {
			Check.check(this.resolvedSourceButton.isEnabled());
			this.resolvedSourceButton.select();
		} else {
			if (resolvedTarget != mergeTarget) {
				throw new UnexpectedStateException();
			}

			ResolutionMode resolvedMode = item.getResolutionMode();
			// MERGE_REVERSE selects the reverse row; any other mode, including null, selects
			// merge-to, and only MERGE_KEEP ticks the keep checkbox.
			if (resolvedMode == ResolutionMode.MERGE_REVERSE) {
				Check.check(this.mergeTargetButton.isEnabled());
				this.mergeTargetButton.select();
			} else {
				Check.check(this.mergeToButton.isEnabled());
				this.mergeToButton.select();
				if (resolvedMode == ResolutionMode.MERGE_KEEP) {
					Check.check(this.keepCheckBox.isEnabled());
					this.keepCheckBox.setSelected(true);
				} else {
					this.keepCheckBox.setSelected(false);
				}
			}
		}

		// Keep's enabled state depends on whether merge-to ended up selected, so it is
		// re-evaluated after the selection above.
		this.updateKeepCheck();
	}

	private void resetButtons() {
		this.acceptSourceButton.setEnabled(true);
		this.acceptTargetButton.setEnabled(false);
		this.resolvedSourceButton.setEnabled(true);
		this.mergeToButton.setEnabled(true);
		this.keepCheckBox.setEnabled(true);
		this.mergeTargetButton.setEnabled(true);
	}

	/**
	 * Keep is usable only while merge-to is selected: never with no selection, always with several
	 * items, and with one item only if it has a secondary source. For example, a single item
	 * without a secondary source keeps it disabled even with merge-to selected.
	 */
	final void updateKeepCheck() {
		if (!this.mergeToButton.isSelected()) {
			this.keepCheckBox.setEnabled(false);
		} else {
			List selectedItems = this.resolutionTable.getSelectedItems();
			if (selectedItems.isEmpty()) {
				this.keepCheckBox.setEnabled(false);
			} else if (selectedItems.size() > 1) {
				this.keepCheckBox.setEnabled(true);
			} else {
				this.keepCheckBox.setEnabled(((UnresolvedSource)selectedItems.get(0)).getSecondarySource() != null);
			}
		}

	}

	/**
	 * Writes the selected option to each selected item, skipping any item that lacks the path the
	 * option needs, so a multi-selection may change some items and leave others as they were.
	 */
	final void applyChoices() {
		Iterator itemIterator = this.resolutionTable.getSelectedItems().iterator();

		while(itemIterator.hasNext()) {
			UnresolvedSource item = (UnresolvedSource)itemIterator.next();
			if (!this.acceptSourceButton.isSelected() && !this.acceptTargetButton.isSelected()) {
				if (this.resolvedSourceButton.isSelected()) {
					SvnPath source = item.getDirectSource();
					if (source != null) {
						item.setResolution(source);
					}
				} else if (this.mergeToButton.isSelected()) {
					SvnPath target = item.getMergeTarget();
					if (target != null) {
						item.setResolution(target);
						// The keep mode is stored only if the checkbox is both enabled and
						// checked and the item has a secondary source to keep; otherwise the mode is
						// reset to null, meaning a plain merge-to.
						item.setResolutionMode(this.keepCheckBox.isEnabled() && this.keepCheckBox.isSelected() && item.getSecondarySource() != null ? ResolutionMode.MERGE_KEEP : null);
					}
				} else {
					// Only the reverse button is left; reaching here with none of the five radio
					// buttons selected throws UnexpectedStateException.
					if (!this.mergeTargetButton.isSelected()) {
						throw new UnexpectedStateException();
					}

					SvnPath target = item.getMergeTarget();
					// Reverse needs both paths, mirroring updateItem, which enables this button
					// only in that case.
					if (target != null && item.getSecondarySource() != null) {
						item.setResolution(target);
						item.setResolutionMode(ResolutionMode.MERGE_REVERSE);
					}
				}
			} else {
				// Either default button clears the resolution, so the item falls back to its
				// default, which the columns show as accept-source or accept-target.
				item.setResolution((SvnPath)null);
			}
		}

	}

	private Control createSourceRow(RadioGroup grp, SizeGroup minSizeGroup, SizeGroup optionSizeGroup, Composite composite) {
		Composite row = WidgetFactory.createComposite(composite);
		this.resolvedSourceButton = new RadioButton(LabelTexts.toLabel(MergePreviewTexts.directSourceLabel()), grp, row);
		this.resolvedSourceText = TextField.create((String)null, row);
		this.resolvedSourceText.setWidthInChars(10);
		GridLayoutBuilder rowLayout = new GridLayoutBuilder(row);
		rowLayout.addGroupedColumn(0, minSizeGroup);
		rowLayout.addColumnGap();
		rowLayout.addGroupedFillColumn(0, optionSizeGroup);
		rowLayout.addRow();
		rowLayout.place(this.resolvedSourceButton.getControl(), 0, 0);
		rowLayout.place(this.resolvedSourceText.getControl(), 0, 2);
		return row;
	}

	/**
	 * Columns alternate with gaps, so the keep checkbox and its path field land at indices 4 and 6
	 * after the merge-target field at 2.
	 */
	private Control createTargetRow(RadioGroup grp, SizeGroup minSizeGroup, SizeGroup optionSizeGroup, Composite composite) {
		Composite row = WidgetFactory.createComposite(composite);
		this.mergeToButton = new RadioButton(LabelTexts.toLabel(MergePreviewTexts.mergeToLabel()), grp, row);
		this.mergeToText = TextField.create((String)null, row);
		this.mergeToText.setWidthInChars(10);
		this.keepCheckBox = new CheckBox(LabelTexts.toLabel(MergePreviewTexts.keepLabel()), row);
		this.mergeEndText = TextField.create((String)null, row);
		this.mergeEndText.setWidthInChars(10);
		GridLayoutBuilder rowLayout = new GridLayoutBuilder(row);
		rowLayout.addGroupedColumn(0, minSizeGroup);
		rowLayout.addColumnGap();
		rowLayout.addGroupedFillColumn(0, optionSizeGroup);
		rowLayout.addColumnGap();
		rowLayout.addColumn();
		rowLayout.addColumnGap();
		rowLayout.addFillColumn();
		rowLayout.addRow();
		rowLayout.place(this.mergeToButton.getControl(), 0, 0);
		rowLayout.place(this.mergeToText.getControl(), 0, 2);
		rowLayout.place(this.keepCheckBox.getControl(), 0, 4);
		rowLayout.place(this.mergeEndText.getControl(), 0, 6);
		return row;
	}

	private Control createMergeRow(RadioGroup grp, SizeGroup minSizeGroup, SizeGroup optionSizeGroup, Composite composite) {
		Composite row = WidgetFactory.createComposite(composite);
		this.mergeTargetButton = new RadioButton(LabelTexts.toLabel(MergePreviewTexts.mergeReverseLabel()), grp, row);
		this.targetText = TextField.create((String)null, row);
		this.targetText.setWidthInChars(10);
		// targetText later holds the secondary source and sourceText the merge target (see
		// updateItem), on either side of the separator label.
		this.sourceText = TextField.create((String)null, row);
		this.sourceText.setWidthInChars(10);
		GridLayoutBuilder rowLayout = new GridLayoutBuilder(row);
		rowLayout.addGroupedColumn(0, minSizeGroup);
		rowLayout.addColumnGap();
		rowLayout.addGroupedFillColumn(0, optionSizeGroup);
		rowLayout.addColumnGap();
		rowLayout.addColumn();
		rowLayout.addColumnGap();
		rowLayout.addFillColumn();
		rowLayout.addRow();
		rowLayout.place(this.mergeTargetButton.getControl(), 0, 0);
		rowLayout.place(this.targetText.getControl(), 0, 2);
		rowLayout.place(WidgetFactory.createLabel(MergePreviewTexts.separatorLabel(), row), 0, 4);
		rowLayout.place(this.sourceText.getControl(), 0, 6);
		return row;
	}

	// true when every item can be merged by default SVN merge and the warning is not suppressed
	private static boolean shouldSkipPreview(List sourceItems, PreviewSkipSettings skipSettings, boolean skipPreview) {
		// An empty list never shows the warning. The loop returns false at the first item that is
		// not default-mergeable and true once all items pass; three mergeable items give true.
		if (sourceItems.isEmpty() || skipPreview || skipSettings.isWarningDisabled()) {
			return false;
		} else {
			Iterator itemIterator = sourceItems.iterator();

			UnresolvedSource sourceItem;
			do {
				if (!itemIterator.hasNext()) {
					return true;
				}

				sourceItem = (UnresolvedSource)itemIterator.next();
			} while(sourceItem.isDefaultMergeable());

			return false;
		}
	}

	/**
	 * Builds a warning icon next to a link text whose anchors carry the hrefs skip-preview and
	 * skip-warning.
	 */
	private static Control createSkipWarning(PreviewSkipSettings skipSettings, Composite parent) {
		Composite composite = WidgetFactory.createComposite(parent);
		Link warningText = new Link(composite, SWT.NONE);
		warningText.setText("All files can be merged by default SVN merge. Click <a href=\"skip-preview\">here</a> to skip the Preview for similar merges in the future or <a href=\"skip-warning\">here</a> to skip this warning (you may also configure the behavior on the 'Advanced' page of the merge dialog).");
		// In SWT the clicked anchor's href arrives as the selection event's text, which is what
		// tells the two links apart.
		warningText.addSelectionListener(new SkipWarningLinkListener(skipSettings, warningText));
		GridLayoutBuilder warningLayout = new GridLayoutBuilder(composite);
		warningLayout.addColumn();
		warningLayout.addSmallColumnGap();
		warningLayout.addFillColumn();
		warningLayout.addRow();
		warningLayout.addFillRow();
		warningLayout.place(WidgetFactory.createImageLabel(Icons.warning(), composite), 0, 0);
		warningLayout.placeSpanning(warningText, 0, 2, 2, 1);
		return composite;
	}
}
