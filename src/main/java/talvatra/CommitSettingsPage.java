package talvatra;

import com.syntevo.common.gui.SectionTitle;
import com.syntevo.q.gui.WidgetFactory;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/**
 * Checkboxes are numbered by creation order: first to seventh cover directory page, skip entries,
 * add unversioned, remove missing, detect moves, remove removed parents, and remove empty parents.
 * Eighth is the commit-message reminder and ninth trims whitespace.
 */
final class CommitSettingsPage
        implements SettingsPage, ChangeListener {

    private final CommitEnvironment environment;
    private CheckBox firstOption;
    private CheckBox secondOption;
    private CheckBox thirdOption;
    private CheckBox fourthOption;
    private CheckBox fifthOption;
    private CheckBox sixthOption;
    private CheckBox seventhOption;
    private CheckBox eighthOption;
    private CheckBox ninthOption;
    /**
     * Non-null only on case-insensitive file systems; every use checks for null.
     */
    private CheckBox optionalPanel;
    private ChoiceField missedCheckSelector;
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

        // The group builders create the fields that the listener and mnemonic code below
        // dereference, so they must run first.
        final Control groupingOptions = this.createCheckboxGroup(graphicPanel);
        final Control detectionOptions = this.createLimitGroup(graphicPanel);
        this.optionalPanel = OsInfo.hasCaseInsensitiveFileSystem() ? new CheckBox(CommitTexts.warnForCaseChangedFilesLabel(), graphicPanel) : null;
        final Control conflictOptions = this.createMissedCheckGroup(graphicPanel);

        // Listens to the sixth option so that the seventh option's enablement follows it.
        this.sixthOption.addListener(this);

        // All controls register before a single assign call.
        final ButtonRegistry help = ButtonRegistry.create();
        this.firstOption.register(help);
        this.secondOption.register(help);
        this.thirdOption.register(help);
        this.fourthOption.register(help);
        this.fifthOption.register(help);
        this.sixthOption.register(help);
        this.seventhOption.register(help);
        this.eighthOption.register(help);
        this.spinnerField.register(help);
        this.ninthOption.register(help);
        if (this.optionalPanel != null) {
            this.optionalPanel.register(help);
        }
        this.missedCheckSelector.register(help);
        help.assign();

        // Without the case checkbox, the groups sit in rows 0, 2 and 4. With it, the checkbox
        // takes row 4 and the missed-check group moves to row 6.
        if (this.optionalPanel == null) {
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
            layout2.add(this.optionalPanel.getControl(), 4, 0);
            layout2.add(conflictOptions, 6, 0);
            return graphicPanel;
        }
    }

    public void handleEvent (@NotNull final ChangeSource event) {
        // Only the sixth option affects enablement; events from other sources are ignored.
        if (event == this.sixthOption) {
            this.updateEnablement();
        } else {
            return;
        }
    }

    public void loadSettings (final CommitSettings settings) {
        this.firstOption.setSelected(settings.isShowDirectoryConfigurationPage());
        this.secondOption.setSelected(settings.isSkipChangeSetOrChangelistEntries());
        this.thirdOption.setSelected(settings.isAddUnversionedFiles());
        this.fourthOption.setSelected(settings.isRemoveMissingFiles());
        this.fifthOption.setSelected(settings.isDetectMoves());
        this.sixthOption.setSelected(settings.isRemoveRemovedParentDirectories());
        this.seventhOption.setSelected(settings.isRemoveEmptyParentDirectories());
        this.eighthOption.setSelected(settings.isRemindToEnterCommitMessage());
        this.ninthOption.setSelected(settings.isTrimWhitespacesFromCommitMessage());
        this.limitSpinner.setValue(settings.getMaxCommitMessagesToRemember());
        if (this.optionalPanel != null) {
            this.optionalPanel.setSelected(settings.isWarnForCaseChangedFiles());
        }
        this.missedCheckSelector.select(settings.getMissedCheck());
    }

    public void saveSettings (final CommitSettings settings)
            throws ValidationException {
        settings.setRemindToEnterCommitMessage(this.eighthOption.isSelected());
        settings.setTrimWhitespacesFromCommitMessage(this.ninthOption.isSelected());
        settings.setMaxCommitMessagesToRemember(this.limitSpinner.getValue());
        // When the case checkbox is not shown, the stored flag is left untouched.
        if (this.optionalPanel != null)
            settings.setWarnForCaseChangedFiles(this.optionalPanel.isSelected());
        // Every choice value is a MissedCheckMode, so this cast holds.
        settings.setMissedCheck((MissedCheckMode)this.missedCheckSelector.getSelection());
        settings.setShowDirectoryConfigurationPage(this.firstOption.isSelected());
        settings.setSkipChangeSetOrChangelistEntries(this.secondOption.isSelected());
        settings.setAddUnversionedFiles(this.thirdOption.isSelected());
        settings.setRemoveMissingFiles(this.fourthOption.isSelected());
        settings.setDetectMoves(this.fifthOption.isSelected());
        settings.setRemoveRemovedParentDirectories(this.sixthOption.isSelected());
        settings.setRemoveEmptyParentDirectories(this.seventhOption.isSelected());
    }

    /**
     * Offers the four modes OFF, WARN, ASK and BLOCK.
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

    private Control createLimitGroup (final Composite parent) {
        final Composite panel = WidgetFactory.createComposite(parent);

        this.eighthOption = new CheckBox(CommitTexts.remindToEnterCommitMessageLabel(), panel);
        this.ninthOption = new CheckBox(CommitTexts.trimWhitespacesLabel(), panel);
        this.spinnerField = LabeledTextField.create(CommitTexts.maxCommitMessagesLabel(), panel);
        // The spinner bounds of 10 to 50 match the clamp in CommitSettings.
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
        // The two checkboxes span all five columns in rows 0 and 2; the spinner and its suffix
        // share row 4.
        layout.add(this.eighthOption.getControl(), 0, 0, 1, 5, true, true, true, false);
        layout.add(this.ninthOption.getControl(), 2, 0, 1, 5, true, true, true, false);
        layout.add(this.spinnerField, 4, 0);
        layout.add(spinnerLabel, 4, 4, false, true, false, false);

        return panel;
    }

    private Control createCheckboxGroup (final Composite parent) {
        final Composite panel = WidgetFactory.createComposite(parent);

        final CheckBoxFactory builder = new CheckBoxFactory(this.environment);
        this.firstOption = builder.createCheckBox(CommitTexts.showDirectoryConfigurationPageLabel(), panel);
        // Only the label depends on change-set support; the same setting is saved either way.
        this.secondOption = builder.createCheckBox(this.environment.supportsChangeSets() ? CommitTexts.skipChangeSetEntriesLabel() : CommonTexts.skipChangelistEntriesLabel(), panel);
        this.thirdOption = builder.createCheckBox(CommitTexts.addUnversionedFilesLabel(), panel);
        this.fourthOption = builder.createCheckBox(CommitTexts.removeMissingFilesLabel(), panel);
        this.fifthOption = builder.createCheckBox(CommitTexts.detectMovesLabel(), panel);
        this.sixthOption = builder.createCheckBox(CommitTexts.removeRemovedParentDirectoriesLabel(), panel);
        this.seventhOption = builder.createCheckBox(CommitTexts.removeEmptyParentDirectoriesLabel(), panel);
        // Sets the initial enablement as soon as both checkboxes exist, before any settings are
        // loaded.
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
        // Columns 0 and 1 are indents. Headers and the first option start at column 0 and
        // sub-options at column 1. The seventh option starts at column 2, nested under the sixth
        // option it depends on.
        layout.add(this.firstOption.getControl(), 0, 0, 1, 3, true, true, true, false);
        layout.add(SectionTitle.create(CommitTexts.selectionHeader(), panel), 2, 0, 1, 3, true, true, true, false);
        layout.add(this.secondOption.getControl(), 4, 1, 1, 2, true, true, true, false);
        layout.add(this.fifthOption.getControl(), 6, 1, 1, 2, true, true, true, false);
        layout.add(SectionTitle.create(CommitTexts.fileHandlingHeader(), panel), 8, 0, 1, 3, true, true, true, false);
        layout.add(this.thirdOption.getControl(), 10, 1, 1, 2, true, true, true, false);
        layout.add(this.fourthOption.getControl(), 12, 1, 1, 2, true, true, true, false);
        layout.add(this.sixthOption.getControl(), 14, 1, 1, 2, true, true, true, false);
        layout.add(this.seventhOption.getControl(), 16, 2, 1, 1, true, true, true, false);

        return panel;
    }

    // The empty-parents option is only available while removed parents are removed.
    private void updateEnablement () {
        this.seventhOption.setEnabled(this.sixthOption.isSelected());
    }
}
