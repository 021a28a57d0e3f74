/*
 * Sheet dialog that pairs a depth selector with a conflict-choice group. The choice group is
 * enabled only while the depth is not EMPTY. The depth model reports changes through refresh,
 * which re-applies that rule. createContent builds both controls, seeds defaults, and lays them
 * out. confirm copies the final values into fields before the dialog closes.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;

import com.syntevo.common.gui.Widgets;

/**
 * Asks for a depth and a conflict choice. Both values are captured only in confirm(), so the
 * getters return null before the dialog closes.
 */
final class ConflictChoiceDialog extends ActionDialog implements DepthListener
  {
    private final DepthSelector model;
    private final boolean allowAll;
    private ConflictChoiceGroup choiceControl;
    private SVNConflictChoice choice;private Depth depth;
  
    public ConflictChoiceDialog(boolean allowAll, ShellProvider owner, ShellProvider frame)
    {
      super(SWT.SHEET | SWT.DIALOG_TRIM | SWT.RESIZE, frame);
      this.allowAll = allowAll;
      // The selector is built here, but its control appears only when createContent runs.
      this.model = new DepthSelector(owner);
      setTitle(ResolveTexts.getTitle());
      getPrimaryAction().setText(ResolveTexts.getOkButtonLabel());
    }
    
    public void refresh() {
      updateEnablement();
    }
    
    @NotNull
    @Override
    protected Control createContent(@NotNull Composite parent)
    {
      Composite panel = Widgets.createComposite(parent);
      SizeGroup choiceConstraints = new SizeGroup();
      SizeGroup depthConstraints = new SizeGroup();
      
      Control depthControl = model.createControl(depthConstraints, panel);
      
      model.setAllowAll(allowAll);
      // The dialog opens at EMPTY depth, which leaves the choice group disabled once
      // updateEnablement runs below.
      model.setDepth(Depth.EMPTY);
      choiceControl = ConflictChoiceGroups.create(ResolveTexts.getChoiceTitle(), choiceConstraints, panel);
      ConflictChoiceGroups.selectDefault(choiceControl);
      // The listener is attached only after choiceControl exists, because refresh leads to
      // updateEnablement, which dereferences it.
      model.setListener(this);
      updateEnablement();
      
      ButtonRegistry radioGroup = ButtonRegistry.create();
      
      model.addTo(radioGroup);
      choiceControl.addTo(radioGroup);
      radioGroup.apply();
      
      // Three columns: the grouped depth column, a gap, and a filling column. Four rows: the depth
      // row, a small gap, the grouped choice row, and a filling row. The place calls take row and
      // column first, then row span and column span.
      GridLayoutBuilder layout = new GridLayoutBuilder(panel);layout.addGroupedColumn(0, depthConstraints);
      layout.addGapColumn();
      layout.addFillColumn();
      layout.addRow();
      layout.addSmallGap();
      
      layout.addGroupedRow(0, choiceConstraints);
      layout.addFillRow();
      // The depth control fills row 0 across all three columns.
      layout.placeSpanning(depthControl, 0, 0, 1, 3);
      // The choice group starts at row 2 in column 0 and spans that row and the fill row below.
      layout.placeSpanning(choiceControl, 2, 0, 2, 1);
      
      return panel;
    }
    
    @Override
    protected void confirm() {
      // Read before super.confirm so the values are already stored when the dialog closes.
      depth = model.getDepth();
      choice = ConflictChoiceGroups.getChoice(choiceControl);
      super.confirm();
    }
    
    public Depth getDepth() {
      return depth;
    }
    
    public SVNConflictChoice getChoice() {
      return choice;
    }
    
    private void updateEnablement() {
      // Example: switching the selector from EMPTY to any other depth triggers refresh, which
      // enables the choices.
      choiceControl.setEnabled(model.getDepth() != Depth.EMPTY);
    }
  }
