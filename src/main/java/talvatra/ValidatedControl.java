package talvatra;

import org.eclipse.swt.widgets.Control;

/** An input whose value a Validator checks; the binder listens to its control. */
public interface ValidatedControl {
  Control getControl();
}
