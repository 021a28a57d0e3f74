/*
 * Dialog shared by the tag and branch actions. createDialogArea builds the target URL chooser, the
 * source radio options with a revision field, the commit message, the overwrite checkbox and the
 * source selector, then wires validation, enablement and undo. Each action button calls
 * prepareAction, which reads those widgets into a BranchCreator when a revision is chosen or a
 * WorkingCopyBasedCreator otherwise. The confirm handler later fetches that operation through
 * getAction. The dialog stays registered in the action's DialogRegistry from the end of
 * createDialogArea until close.
 */
package talvatra;

import com.syntevo.common.gui.Widgets;
import com.syntevo.common.gui.RadioGroup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared tag and branch dialog. It picks the target URL, the source (working copy or a revision),
 * the commit message and the overwrite option, then builds the creator when a button is confirmed.
 */
final class TagBranchDialog extends ButtonDialog implements UrlChooserContext, Validator, ChangeListener {
  @NotNull private final SelectedDirectory source;
  // true for branches, which offer an additional "& Switch" button
  private final boolean withSwitch;
  @NotNull private final ProjectContext projectContext;
  @NotNull private final CommitMessageFieldFactory revisionFactory;
  @NotNull private final DialogRegistry listenerRegistry;

  @NotNull private final SourceSelector sourceSelector;
  @NotNull private final ActionButton primaryButton;
  /**
   * Null when no second label was given; every use below checks for that.
   */
  @Nullable private final ActionButton secondaryButton;

  /**
   * The widget fields below are assigned in createLocationPanel, createMessagePanel and
   * createDialogArea, so they stay unassigned until the dialog area is built.
   */
  @NotNull private UrlChooser urlChooser;
  @NotNull private RadioButton workingCopyOption;
  @NotNull private RadioButton revisionOption;
  @NotNull private RevisionField revisionField;
  @NotNull private CommitMessageField messageBox;
  @NotNull private OptionCheckbox overwriteCheckbox;

  /**
   * Set to the source URL when the area is built; getRevisionInfo and getLocation see null before
   * that.
   */
  @Nullable private RepositoryUrl rootLocation;
  /**
   * Last generated default message, which updateMessage compares against to tell an untouched
   * message from a user-edited one.
   */
  @Nullable private String defaultMessage;
  /**
   * Built by prepareAction; getAction returns null until an action button has been pressed.
   */
  @Nullable private TagOrBranchCreator action;
  /**
   * Non-null only while runDialog is running; every attach and add on it relies on that.
   */
  @Nullable private UndoScope undoScope;

  public TagBranchDialog(SelectedDirectory source, String buildName,
                         String title, String message, String buttonTag0,
                         String buttonTag1, @NotNull ProjectContext projectContext, @NotNull CommitMessageFieldFactory revisionFactory,
                         DialogRegistry listenerRegistry, @NotNull ShellProvider parent) {
    super(SWT.SHEET | SWT.DIALOG_TRIM | SWT.RESIZE, title, message, parent);
    this.source = source;
    this.projectContext = projectContext;
    this.revisionFactory = revisionFactory;
    this.listenerRegistry = listenerRegistry;

    // withSwitch is true exactly when a second button label is given, as for branches; the tag
    // action passes null.
    withSwitch = buttonTag1 != null;

    sourceSelector = new SourceSelector(new SourceSelectorOptions(true));

    setWindowTitle(buildName);

    primaryButton = new ActionButton(this, buttonTag0, false);
    // The primary button passes false and the secondary button passes true, which prepareAction
    // receives as switchToTarget.
    secondaryButton = buttonTag1 != null ? new ActionButton(this, buttonTag1, true) : null;
  }

  public UrlRevision getRevisionInfo() {
    return UrlRevision.of(rootLocation, null);
  }

  public RepositoryUrl getLocation() {
    return rootLocation;
  }

  public UrlFormatter getUrlFormatter() {
    return UrlFormats.DEFAULT;
  }

  public UrlHistory getUrlHistory() {
    return projectContext.getUrlHistory();
  }

  @Override
  public TagBranchLayout findTagLayout(RepositoryUrl repositoryLocation) {
    final LayoutAssignment usedLayout = projectContext.getRepositoryData().getLayoutRegistry().findLayout(repositoryLocation, true);
    return usedLayout != null ? usedLayout.getTagBranchLayout() : null;
  }

  @Override
  public void validate(@NotNull ValidatedControl widget) throws ValidationException {
    if (widget == urlChooser.getField()) {
      urlChooser.validate(false, "tag");
    }
    else if (widget == revisionField) {
      // A disabled revision field is not validated; its enablement is bound to the revision option
      // in createDialogArea.
      if (!revisionField.isEnabled()) {
        return;
      }

      revisionField.validate("Enter a valid source revision.");
    }
  }

  @Override
  public void handleEvent(@NotNull ChangeSource control) {
    updateMessage();
  }

  @NotNull
  @Override
  protected Control createDialogArea(@NotNull Composite parent) {
    final Composite composite = Widgets.createComposite(parent);

    final SizeGroup sourcePanelUpper = new SizeGroup();

    // The two panel builders run first because they assign urlChooser, the radio options,
    // revisionField and messageBox, which the steps below use.
    final Control targetPanel = createLocationPanel(composite);
    final Control messagePanel = createMessagePanel(composite);

    // The checkbox text depends on withSwitch; the box starts unchecked, so an existing target is
    // kept unless the user opts in.
    overwriteCheckbox = OptionCheckbox.create(TagBranchTexts.checkboxLabel(withSwitch), TagBranchTexts.checkboxTooltip(), TagBranchTexts.checkboxHelp(), false, composite);
    overwriteCheckbox.setSelected(false);

    final Control sourceSelectorControl = sourceSelector.createControl(sourcePanelUpper, composite);

    final GridLayoutBuilder layout = new GridLayoutBuilder(composite);

    layout.groupedColumn(0, sourcePanelUpper);
    layout.addGapColumn();
    layout.grow();
    layout.preferred();

    layout.largeGap();
    layout.fill();
    layout.largeGap();
    layout.preferred();

    layout.addSmallGap();
    layout.preferred();

    layout.addSpanning(targetPanel, 0, 0, 1, 3);
    layout.addSpanning(messagePanel, 2, 0, 1, 3);
    layout.add(overwriteCheckbox, 4, 0);
    layout.addSpanning(sourceSelectorControl, 6, 0, 1, 3);

    urlChooser.initialize();
    urlChooser.setContext(this);

    registerListeners(getChangeHub());

    // Each radio option is bound to the inputs of its own source: the working-copy option to the
    // source selector, the revision option to the revision field.
    EnablementBinding.bind(workingCopyOption, new EnablementTarget[]{EnablementBinding.target(sourceSelector.getEnablementTarget(), false)});
    EnablementBinding.bind(revisionOption, new EnablementTarget[]{EnablementBinding.fieldTarget(revisionField)});

    rootLocation = source.getUrl();
    // A working-copy root is labelled "Project"; any other source uses its own name.
    urlChooser.setUrl(rootLocation, source.getWcFile().isRoot() ? "Project" : source.getName());
    final RepositoryUrl defaultRepositoryRoot = source.getRepositoryInfo().getRootUrl();
    sourceSelector.setUrls(source.getUrl(), defaultRepositoryRoot);

    // Generates the first default message now that the chooser holds the source URL.
    updateMessage();

    urlChooser.attach(undoScope);
    workingCopyOption.attach(undoScope);
    revisionOption.attach(undoScope);
    revisionField.attach(undoScope);
    messageBox.attach(undoScope);
    overwriteCheckbox.attach(undoScope);
    sourceSelector.attach(undoScope);

    listenerRegistry.register(this);

    return composite;
  }

  @Override
  protected void createButtons(@NotNull ButtonBarBuilder builder) {
    final Button okButton = builder.addButton(primaryButton, ButtonKind.AFFIRMATION);
    final Button switchButton = secondaryButton != null ? builder.addButton(secondaryButton, ButtonKind.AFFIRMATION) : null;
    builder.addButton(getCancelAction(), ButtonKind.CANCEL);

    setDefaultButton(okButton);
    // The action buttons join the undo scope only in the two-button branch case.
    if (switchButton != null) {
      undoScope.add(okButton);
      undoScope.add(switchButton);
    }
  }

  @Override
  protected void enableButtons(boolean flag) {
    primaryButton.setEnabled(flag);
    if (secondaryButton != null) {
      secondaryButton.setEnabled(flag);
    }
  }


  @Override
  protected void runDialog(@NotNull Shell shell) {
    // The scope lives exactly as long as super.runDialog; it is disposed and cleared afterwards,
    // so no stale scope is reused.
    undoScope = UndoScope.create();
    super.runDialog(shell);
    undoScope.dispose();
    undoScope = null;
  }

  @Override
  protected void close(int result) {
    // Unregisters before closing, matching the registration at the end of createDialogArea.
    listenerRegistry.unregister(this);
    super.close(result);
  }

  public RepositoryOperation getAction() {
    return action;
  }

  /*package*/ boolean prepareAction(boolean switchToTarget) {
    final RepositoryUrl rootUrl;
    try {
      // A validation failure here is treated as a state the dialog must not reach and is rethrown
      // unchecked.
      rootUrl = urlChooser.getValidatedUrl(false, "");
    } catch (ValidationException e) {
      throw new UnexpectedStateException(e);
    }

    final String commitMessage = messageBox.getMessage();

    final boolean overwriteExisting = overwriteCheckbox.isSelected();

    // A chosen revision copies that revision of the source URL on the server. Otherwise the
    // working-copy path also passes the selector's checkout settings and the window handle.
    if (revisionOption.isSelected()) {
      // withSwitch is passed as branchNotTag, so the branch dialog yields branch creators and the
      // tag dialog yields tag creators.
      action = new BranchCreator(rootUrl, source.getWcFile(), revisionField.getRevision(), commitMessage, overwriteExisting, switchToTarget, withSwitch);
    } else {
      final boolean useSourceRevisionForCheckout = sourceSelector.isSourceRevisionUsed();
      final RepositoryUrl checkoutLocation = sourceSelector.getCheckoutLocation();
      action = new WorkingCopyBasedCreator(rootUrl, source.getWcFile(), commitMessage, overwriteExisting, switchToTarget, withSwitch, useSourceRevisionForCheckout, checkoutLocation, getWindowHandle());
    }

    // Always returns true, so ActionButton always closes the dialog afterwards.
    return true;
  }

  private void registerListeners(ValidationBinder changeHub) {
    changeHub.addListener(urlChooser.getField(), this);
    changeHub.addListener(revisionField, this);
  }

  private Control createLocationPanel(Composite parent) {
    final Composite composite = Widgets.createComposite(parent);

    urlChooser = new UrlChooser(TagBranchTexts.targetUrlLabel(), withSwitch, projectContext.getUrlHistory(), getWindowHandle(), composite);
    final UrlPanel panel = urlChooser.createPanel(TagBranchTexts.urlPanelLabel(), composite);
    final RadioGroup sourceGroup = new RadioGroup();
    workingCopyOption = new RadioButton(TagBranchTexts.workingCopyOptionLabel(), sourceGroup, composite);
    workingCopyOption.select();

    revisionOption = new RadioButton(TagBranchTexts.revisionOptionLabel(), sourceGroup, composite);

    final Composite composite2 = Widgets.createComposite(composite);
    revisionField =
      RevisionFields.create(TagBranchTexts.revisionLabel(), projectContext, getWindowHandle(), this, composite2, null);
    GridLayoutBuilder.applyDefaults(revisionField);

    final GridLayoutBuilder layout = new GridLayoutBuilder(composite);

    layout.border();

    layout.addGapColumn();
    layout.addIndentColumn();
    layout.grow();
    layout.addGapColumn();
    layout.border();
    layout.preferred();

    layout.addSmallGap();
    layout.preferred();
    layout.addSmallGap();
    layout.preferred();
    layout.addSmallGap();
    layout.preferred();
    layout.addSmallGap();
    layout.preferred();

    layout.addSmallGap();
    layout.preferred();

    layout.addSpanning(urlChooser.getField(), 0, 0, 1, 2);

    layout.add(urlChooser.getBrowseButton(), 0, 5);
    layout.addSpanning(panel, 2, 0, 1, 4);

    layout.add(Widgets.createLabel(TagBranchTexts.sourceLabel(), composite), 4, 0);
    layout.addSpanning(workingCopyOption.getButton(), 4, 2, 1, 4);

    layout.addSpanning(revisionOption.getButton(), 6, 2, 1, 4);

    layout.addSpanning(composite2, 8, 3, 1, 3);

    return composite;
  }

  private Control createMessagePanel(Composite parent) {
    final Composite composite = Widgets.createComposite(parent);

    // The message field is built by the factory for the tag/branch message key; its history button
    // sits beside it.
    messageBox = revisionFactory.create(CommitMessageKeys.tagBranch(), getWindowHandle(), composite);

    final GridLayoutBuilder layout = new GridLayoutBuilder(composite);

    layout.grow();
    layout.preferred();
    layout.addSmallGap();
    layout.fill();

    layout.addAligned(messageBox.getTextControl(), 0, 0, true, true, true, false);
    layout.add(messageBox.getHistoryButton(), 2, 0);

    return composite;
  }

  // Replaces the message only while it is empty or still the previous default.
  private void updateMessage() {
    final String currentMessage = messageBox.getText();
    final String newDefaultMessage = TagBranchTexts.defaultCommitMessage(urlChooser.getUrl(), withSwitch);
    if (currentMessage == null || java.util.Objects.equals(currentMessage, defaultMessage)) {
      messageBox.setText(newDefaultMessage);
    }
    // defaultMessage is updated even when the text is kept. With previous default X and the text
    // still X, a new URL default Y replaces it; if the user typed Z, Z stays while Y is
    // remembered.
    defaultMessage = newDefaultMessage;
  }
}
