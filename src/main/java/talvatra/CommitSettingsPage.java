/*
 * Builds a settings panel that edits a CommitSettings object through check boxes, a bounded
 * integer input and a four-way choice field. createControl creates every widget and assigns it to
 * a field, so it must run before loadSettings or saveSettings. The case-change check box exists
 * only when OsInfo reports a case-insensitive file system; otherwise it stays null and every use
 * of it is guarded. The page listens to the "remove removed parents" box and enables the "remove
 * empty parents" box only while the first one is selected.
 */
package talvatra;

import com.syntevo.common.gui.SectionTitle;
import com.syntevo.q.gui.WidgetFactory;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

final class CommitSettingsPage
        implements SettingsPage, ChangeListener {

    /**
     * Passed to CheckBoxFactory and asked whether change sets are supported, which picks the label
     * of the skip-entries box.
     */
    private final CommitEnvironment environment;
    private CheckBox directoryPageCheckBox;
    private CheckBox skipChangeSetEntriesCheckBox;
    private CheckBox addUnversionedCheckBox;
    private CheckBox removeMissingCheckBox;
    private CheckBox detectMovesCheckBox;
    private CheckBox removeRemovedParentsCheckBox;
    private CheckBox removeEmptyParentsCheckBox;
    private CheckBox remindMessageCheckBox;
    private CheckBox trimMessageCheckBox;
    /**
     * Null when the file system is not case-insensitive. In that case loadSettings and
     * saveSettings leave warnForCaseChangedFiles untouched.
     */
    private CheckBox caseChangeWarningCheckBox;
    private ChoiceField missedCheckSelector;
    /**
     * Wraps spinnerField with bounds 10 and 50, matching the clamp in CommitSettings.
     */
    private IntegerInput limitSpinner;
    private LabeledTextField spinnerField;

    public CommitSettingsPage (final CommitEnvironment environment) {
        this.environment = environment;
    }

    public String getTitle () {
        return SettingsTexts.commitPageTitle();
    }

    @NotNull
    public Control createControl (@NotNull final Composite panel) {
        final Composite graphicPanel = WidgetFactory.createComposite(panel);

        final Control groupingOptions = this.createCheckboxGroup(graphicPanel);
        final Control detectionOptions = this.createLimitGroup(graphicPanel);
        this.caseChangeWarningCheckBox = OsInfo.hasCaseInsensitiveFileSystem() ? new CheckBox(CommitTexts.warnForCaseChangedFilesLabel(), graphicPanel) : null;
        final Control conflictOptions = this.createMissedCheckGroup(graphicPanel);

        // Registered only after createCheckboxGroup has created the box. That builder already set
        // the initial enablement once, so this listener only handles later toggles.
        this.removeRemovedParentsCheckBox.addListener(this);

        // Every control, including the optional case box when present, is registered before a
        // single assign call.
        final ButtonRegistry help = ButtonRegistry.create();
        this.directoryPageCheckBox.register(help);
        this.skipChangeSetEntriesCheckBox.register(help);
        this.addUnversionedCheckBox.register(help);
        this.removeMissingCheckBox.register(help);
        this.detectMovesCheckBox.register(help);
        this.removeRemovedParentsCheckBox.register(help);
        this.removeEmptyParentsCheckBox.register(help);
        this.remindMessageCheckBox.register(help);
        this.spinnerField.register(help);
        this.trimMessageCheckBox.register(help);
        if (this.caseChangeWarningCheckBox != null) {
            this.caseChangeWarningCheckBox.register(help);
        }
        this.missedCheckSelector.register(help);
        help.assign();

        // In both layouts the content sits on even rows and odd rows are gaps. Without the case
        // box the groups go to rows 0, 2 and 4. With it, the case box takes row 4 and the
        // missed-check group moves to row 6, after a related gap instead of an unrelated one.
        if (this.caseChangeWarningCheckBox == null) {
            final GridLayoutBuilder layout = new GridLayoutBuilder(graphicPanel);
            layout.addFillColumn();
            layout.addPreferredRow();
            layout.addUnrelatedGapRow();
            layout.addPreferredRow();
            layout.addUnrelatedGapRow();
            layout.addPreferredRow();
            layout.add(groupingOptions, 0, 0);
            layout.add(detectionOptions, 2, 0);
            layout.add(conflictOptions, 4, 0);
            return graphicPanel;
        } else {
            final GridLayoutBuilder layout2 = new GridLayoutBuilder(graphicPanel);
            layout2.addFillColumn();
            layout2.addPreferredRow();
            layout2.addUnrelatedGapRow();
            layout2.addPreferredRow();
            layout2.addUnrelatedGapRow();
            layout2.addPreferredRow();
            layout2.addRelatedGapRow();
            layout2.addPreferredRow();
            layout2.add(groupingOptions, 0, 0);
            layout2.add(detectionOptions, 2, 0);
            layout2.add(this.caseChangeWarningCheckBox.getControl(), 4, 0);
            layout2.add(conflictOptions, 6, 0);
            return graphicPanel;
        }
    }

    /**
     * Events from any other source are ignored; only the parent-directory box affects enablement.
     */
    public void handleEvent (@NotNull final ChangeSource event) {
        if (event == this.removeRemovedParentsCheckBox) {
            this.updateEnablement();
        } else {
            return;
        }
    }

    /**
     * Copies values into the widgets. The missed-check mode is read through the getter, so a null
     * field is shown as WARN.
     */
    public void loadSettings (final CommitSettings settings) {
        this.directoryPageCheckBox.setSelected(settings.isShowDirectoryConfigurationPage());
        this.skipChangeSetEntriesCheckBox.setSelected(settings.isSkipChangeSetOrChangelistEntries());
        this.addUnversionedCheckBox.setSelected(settings.isAddUnversionedFiles());
        this.removeMissingCheckBox.setSelected(settings.isRemoveMissingFiles());
        this.detectMovesCheckBox.setSelected(settings.isDetectMoves());
        this.removeRemovedParentsCheckBox.setSelected(settings.isRemoveRemovedParentDirectories());
        this.removeEmptyParentsCheckBox.setSelected(settings.isRemoveEmptyParentDirectories());
        this.remindMessageCheckBox.setSelected(settings.isRemindToEnterCommitMessage());
        this.trimMessageCheckBox.setSelected(settings.isTrimWhitespacesFromCommitMessage());
        // The value arrives already clamped by CommitSettings, so it always lies within the
        // input's 10 to 50 bounds.
        this.limitSpinner.setValue(settings.getMaxCommitMessagesToRemember());
        if (this.caseChangeWarningCheckBox != null) {
            this.caseChangeWarningCheckBox.setSelected(settings.isWarnForCaseChangedFiles());
        }
        this.missedCheckSelector.select(settings.getMissedCheck());
    }

    /**
     * Each setter assigns an independent field, so the order of the calls below has no effect. The
     * limit is clamped again by its setter.
     */
    public void saveSettings (final CommitSettings settings)
            throws ValidationException {
        settings.setRemindToEnterCommitMessage(this.remindMessageCheckBox.isSelected());
        settings.setTrimWhitespacesFromCommitMessage(this.trimMessageCheckBox.isSelected());
        settings.setMaxCommitMessagesToRemember(this.limitSpinner.getValue());
        if (this.caseChangeWarningCheckBox != null)
            settings.setWarnForCaseChangedFiles(this.caseChangeWarningCheckBox.isSelected());
        // The cast holds because the choice field was filled only with MissedCheckMode values in
        // createMissedCheckGroup.
        settings.setMissedCheck((MissedCheckMode)this.missedCheckSelector.getSelection());
        settings.setShowDirectoryConfigurationPage(this.directoryPageCheckBox.isSelected());
        settings.setSkipChangeSetOrChangelistEntries(this.skipChangeSetEntriesCheckBox.isSelected());
        settings.setAddUnversionedFiles(this.addUnversionedCheckBox.isSelected());
        settings.setRemoveMissingFiles(this.removeMissingCheckBox.isSelected());
        settings.setDetectMoves(this.detectMovesCheckBox.isSelected());
        settings.setRemoveRemovedParentDirectories(this.removeRemovedParentsCheckBox.isSelected());
        settings.setRemoveEmptyParentDirectories(this.removeEmptyParentsCheckBox.isSelected());
    }

    /**
     * Offers the modes OFF, WARN, ASK and BLOCK. The same SizeGroup is given to the choice field
     * and to row 0 of this panel's grid.
     */
    private Control createMissedCheckGroup (final Composite parent) {
        final Composite panel = WidgetFactory.createComposite(parent);
        final SizeGroup middleFill = new SizeGroup();

        this.missedCheckSelector = ChoiceField.create(CommitTexts.missedCheckLabel(), middleFill, panel);
        this.missedCheckSelector.addChoice(CommitTexts.missedCheckOffLabel(), MissedCheckMode.OFF);
        this.missedCheckSelector.addChoice(CommitTexts.missedCheckWarnLabel(), MissedCheckMode.WARN);
        this.missedCheckSelector.addChoice(CommitTexts.missedCheckAskLabel(), MissedCheckMode.ASK);
        this.missedCheckSelector.addChoice(CommitTexts.missedCheckBlockLabel(), MissedCheckMode.BLOCK);

        final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addPreferredColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow(0, middleFill);
        layout.addExpandingRow();
        layout.add(this.missedCheckSelector, 0, 0, 2, 1);

        return panel;
    }

    /**
     * Holds the two commit-message check boxes and the limit field, with its suffix label in the
     * grow column 4 of the field's row. The IntegerInput bounds must stay in step with
     * CommitSettings.
     */
    private Control createLimitGroup (final Composite parent) {
        final Composite panel = WidgetFactory.createComposite(parent);

        this.remindMessageCheckBox = new CheckBox(CommitTexts.remindToEnterCommitMessageLabel(), panel);
        this.trimMessageCheckBox = new CheckBox(CommitTexts.trimWhitespacesLabel(), panel);
        this.spinnerField = LabeledTextField.create(CommitTexts.maxCommitMessagesLabel(), panel);
        this.limitSpinner = new IntegerInput(this.spinnerField, 10, 50);
        final Label spinnerLabel = WidgetFactory.createLabel(CommitTexts.maxCommitMessagesSuffixLabel(), panel);

        final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addPreferredColumn();
        layout.addGapColumn();
        layout.addPreferredColumn();
        layout.addGapColumn();
        layout.addGrowColumn();
        layout.addPreferredRow();
        layout.addRelatedGapRow();
        layout.addPreferredRow();
        layout.addRelatedGapRow();
        layout.addPreferredRow();
        layout.add(this.remindMessageCheckBox.getControl(), 0, 0, 1, 5, true, true, true, false);
        layout.add(this.trimMessageCheckBox.getControl(), 2, 0, 1, 5, true, true, true, false);
        layout.add(this.spinnerField, 4, 0);
        layout.add(spinnerLabel, 4, 4, false, true, false, false);

        return panel;
    }

    /**
     * The rows alternate content and gap, 0 to 16. The directory-page box and the two section
     * titles span all three columns. The other boxes start at indent column 1, except the
     * empty-parents box, which starts one indent deeper at column 2 under its controlling box.
     */
    private Control createCheckboxGroup (final Composite parent) {
        final Composite panel = WidgetFactory.createComposite(parent);

        final CheckBoxFactory builder = new CheckBoxFactory(this.environment);
        this.directoryPageCheckBox = builder.createCheckBox(CommitTexts.showDirectoryConfigurationPageLabel(), panel);
        // The label follows the environment; the stored setting is the same in both cases.
        this.skipChangeSetEntriesCheckBox = builder.createCheckBox(this.environment.supportsChangeSets() ? CommitTexts.skipChangeSetEntriesLabel() : CommonTexts.skipChangelistEntriesLabel(), panel);
        this.addUnversionedCheckBox = builder.createCheckBox(CommitTexts.addUnversionedFilesLabel(), panel);
        this.removeMissingCheckBox = builder.createCheckBox(CommitTexts.removeMissingFilesLabel(), panel);
        this.detectMovesCheckBox = builder.createCheckBox(CommitTexts.detectMovesLabel(), panel);
        this.removeRemovedParentsCheckBox = builder.createCheckBox(CommitTexts.removeRemovedParentDirectoriesLabel(), panel);
        this.removeEmptyParentsCheckBox = builder.createCheckBox(CommitTexts.removeEmptyParentDirectoriesLabel(), panel);
        // Must come after both parent-directory boxes exist, because updateEnablement reads one
        // box and changes the other.
        this.updateEnablement();

        final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addIndentColumn();
        layout.addIndentColumn();
        layout.addFillColumn();
        layout.addPreferredRow();
        layout.addUnrelatedGapRow();
        layout.addPreferredRow();
        layout.addRelatedGapRow();
        layout.addPreferredRow();
        layout.addRelatedGapRow();
        layout.addPreferredRow();
        layout.addRelatedGapRow();
        layout.addPreferredRow();
        layout.addRelatedGapRow();
        layout.addPreferredRow();
        layout.addRelatedGapRow();
        layout.addPreferredRow();
        layout.addRelatedGapRow();
        layout.addPreferredRow();
        layout.addRelatedGapRow();
        layout.addPreferredRow();
        layout.add(this.directoryPageCheckBox.getControl(), 0, 0, 1, 3, true, true, true, false);
        layout.add(SectionTitle.create(CommitTexts.selectionHeader(), panel), 2, 0, 1, 3, true, true, true, false);
        layout.add(this.skipChangeSetEntriesCheckBox.getControl(), 4, 1, 1, 2, true, true, true, false);
        layout.add(this.detectMovesCheckBox.getControl(), 6, 1, 1, 2, true, true, true, false);
        layout.add(SectionTitle.create(CommitTexts.fileHandlingHeader(), panel), 8, 0, 1, 3, true, true, true, false);
        layout.add(this.addUnversionedCheckBox.getControl(), 10, 1, 1, 2, true, true, true, false);
        layout.add(this.removeMissingCheckBox.getControl(), 12, 1, 1, 2, true, true, true, false);
        layout.add(this.removeRemovedParentsCheckBox.getControl(), 14, 1, 1, 2, true, true, true, false);
        layout.add(this.removeEmptyParentsCheckBox.getControl(), 16, 2, 1, 1, true, true, true, false);

        return panel;
    }

    // The empty-parents option is only available while removed parents are removed.
    private void updateEnablement () {
        // Called once while the check box group is built and then on each change event from the
        // parent-directory box.
        this.removeEmptyParentsCheckBox.setEnabled(this.removeRemovedParentsCheckBox.isSelected());
    }
}
