/*
 * Sheet dialog for choosing how to settle a file conflict: keep the merged file, or take the base,
 * theirs or mine version. It shows the display path of each of the four files next to its radio
 * button. Merged is preselected. When allowChoice is false, the other three buttons are disabled,
 * which leaves merged as the only choice. confirm maps the selected button to an SVNConflictChoice
 * that getChoice returns afterwards.
 */
package talvatra;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;

import com.syntevo.common.gui.FixedText;
import com.syntevo.common.gui.RadioGroup;
import com.syntevo.common.gui.TextSource;
import com.syntevo.common.gui.Widgets;

public final class ConflictChoicePanel extends ActionDialog
  {
    /**
     * Built once when the class is first loaded, so later text changes in ResolveTexts are not
     * picked up.
     */
    public static final TextSource mergedLabel = new FixedText(ResolveTexts.getMergedText());
    public static final TextSource baseLabel = new FixedText(ResolveTexts.getBaseText());
    public static final TextSource theirsLabel = new FixedText(ResolveTexts.getTheirsText());
    public static final TextSource mineLabel = new FixedText(ResolveTexts.getMineText());
  
    private final boolean allowChoice;
    private final WcFile baseFile;
    private final WcFile mineFile;
    private final WcFile theirsFile;
    private final WcFile mergedFile;
    private RadioButton mergedChoice;
    private RadioButton baseChoice;
    private RadioButton theirsChoice;
    private RadioButton mineChoice;
    /**
     * This stays null until confirm() runs.
     */
    private SVNConflictChoice choice;
    
    public ConflictChoicePanel(boolean allowChoice, WcFile baseFile, WcFile mineFile, WcFile theirsFile, WcFile mergedFile, @NotNull ShellProvider frame)
    {
      super(SWT.SHEET | SWT.DIALOG_TRIM | SWT.RESIZE, frame);
      this.allowChoice = allowChoice;
      this.baseFile = baseFile;
      this.mineFile = mineFile;
      this.theirsFile = theirsFile;
      this.mergedFile = mergedFile;
      setTitle(ResolveTexts.getTitle());
      getPrimaryAction().setText(ResolveTexts.getOkButtonLabel());
    }
    
    @NotNull
    @Override
    protected Control createContent(@NotNull Composite parent)
    {
      Composite panel = Widgets.createComposite(parent);
      
      RadioGroup radios = new RadioGroup();
      mergedChoice = new RadioButton(mergedLabel.getText(), radios, panel);
      // Preselecting merged guarantees that some button is selected when confirm runs.
      mergedChoice.select();
      
      baseChoice = new RadioButton(baseLabel.getText(), radios, panel);
      // Merged stays enabled regardless of allowChoice, so a disabled dialog can still confirm
      // with MERGED.
      baseChoice.setEnabled(allowChoice);
      theirsChoice = new RadioButton(ConflictChoicePanel.theirsLabel.getText(), radios, panel);
      theirsChoice.setEnabled(allowChoice);
      mineChoice = new RadioButton(mineLabel.getText(), radios, panel);
      mineChoice.setEnabled(allowChoice);
      // A missing file leaves its field with a null text rather than omitting the field.
      TextDisplay baseField = TextDisplay.create((String) null, panel);
      baseField.setText(baseFile != null ? baseFile.getDisplayPath() : null);
      TextDisplay mineField = TextDisplay.create((String) null, panel);
      mineField.setText(mineFile != null ? mineFile.getDisplayPath() : null);
      TextDisplay theirsField = TextDisplay.create((String) null, panel);
      theirsField.setText(theirsFile != null ? theirsFile.getDisplayPath() : null);
      TextDisplay mergedField = TextDisplay.create((String) null, panel);
      mergedField.setText(mergedFile != null ? mergedFile.getDisplayPath() : null);
      
      ButtonRegistry radioGroup = ButtonRegistry.create();
      
      mergedChoice.addTo(radioGroup);
      baseChoice.addTo(radioGroup);
      theirsChoice.addTo(radioGroup);
      mineChoice.addTo(radioGroup);
      radioGroup.apply();
      
      Control fileLabel = Widgets.createLabel(ResolveTexts.getFilesText(), panel);
      
      // Four columns: buttons and label, a gap, a minimum-width column, and a filling column. The
      // eight rows alternate with small and large gaps, giving rows 0 to 14. Each choice takes an
      // even row and its path the next one, and a large gap separates one choice pair from the
      // next.
      GridLayoutBuilder layout = new GridLayoutBuilder(panel);
      layout.addColumn();
      
      layout.addGapColumn();
      layout.addMinColumn();
      
      layout.addFillColumn();
      layout.addRow();
      layout.addSmallGap();
      
      layout.addRow();
      layout.addLargeGap();
      
      layout.addRow();
      layout.addSmallGap();
      
      layout.addRow();
      layout.addLargeGap();
      
      layout.addRow();
      layout.addSmallGap();
      
      layout.addRow();
      layout.addLargeGap();
      
      layout.addRow();
      layout.addSmallGap();
      
      layout.addRow();
      // The "files" label is in row 0, column 0, on the same row as the first button.
      layout.place(fileLabel, 0, 0);
      // Each button spans columns 2 and 3, and its path sits one row lower in column 3. The
      // buttons appear in the order merged, mine, theirs, base, which differs from the order they
      // were created in.
      layout.placeSpanning(mergedChoice.getControl(), 0, 2, 1, 2);
      layout.place(mergedField.getControl(), 2, 3);
      layout.placeSpanning(mineChoice.getControl(), 4, 2, 1, 2);
      layout.place(mineField.getControl(), 6, 3);
      layout.placeSpanning(theirsChoice.getControl(), 8, 2, 1, 2);
      layout.place(theirsField.getControl(), 10, 3);
      layout.placeSpanning(baseChoice.getControl(), 12, 2, 1, 2);
      layout.place(baseField.getControl(), 14, 3);
  
      return panel;
    }
    
    @Override
    protected void confirm() {
      // Checked in the order base, theirs, mine, and merged is the fallback. Example: if mine is
      // selected, the result is MINE_FULL.
      if (baseChoice.isSelected()) {
        choice = SVNConflictChoice.BASE;
      }
      else if (theirsChoice.isSelected()) {
        choice = SVNConflictChoice.THEIRS_FULL;
      }
      else if (mineChoice.isSelected()) {
        choice = SVNConflictChoice.MINE_FULL;
      }
      else {
        // Reaching here means none of the other three is selected, so merged is expected to be.
        Check.isTrue(mergedChoice.isSelected());
        choice = SVNConflictChoice.MERGED;
      }
      
      // The choice is stored before the superclass closes the dialog, so getChoice is valid
      // afterwards.
      super.confirm();
    }
    
    public SVNConflictChoice getChoice() {
      return choice;
    }
  }
