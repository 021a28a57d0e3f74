package talvatra;

import org.eclipse.swt.widgets.Control;

/** One input of an editor made of several fields. */
public interface FieldEditor {
  Control getControl();
}
