package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** The part of the merge preview where sources are resolved. */
public interface MergePreviewPart {
  Control createControl(Composite parent);

  Control getControl();

  UnresolvedSource getSelectedItem();

  MergeResolutionResult createResult(ShellProvider window) throws CancelledException;
}
