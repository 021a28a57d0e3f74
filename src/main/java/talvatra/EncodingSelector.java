/*
 * Builds a labelled choice of encodings and reads or sets the chosen name; createControl must run
 * first, since it alone creates the choice that the other methods use.
 */
package talvatra;

import java.nio.charset.Charset;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.jetbrains.annotations.NotNull;

/** Chooses a character encoding; the first choice, null, stands for the platform's default. */
final class EncodingSelector {
  private ChoiceField choice;

  /** A hint, when given, is shown below the choice. */
  public Composite createControl(String label, String hint, @NotNull Composite parent) {
    final Composite composite = new Composite(parent, SWT.NONE);
    choice = ChoiceField.create(label, composite);
    // Its value null is what getEncoding returns for the default and what setEncoding(null)
    // selects.
    choice.addChoice("Default (" + Charset.defaultCharset().name() + ")", null);
    // Charset.availableCharsets is sorted by name, so the names follow the default in alphabetical
    // order; each choice's label and value are the same name.
    for (String name : Charset.availableCharsets().keySet()) {
      choice.addChoice(name, name);
    }
    choice.finishItems();
    final GridLayoutBuilder layout = new GridLayoutBuilder(composite);
    layout.addFillColumn();
    layout.addRow();
    layout.add(choice, 0, 0, true, true, false, true);
    if (hint != null) {
      layout.addGapRow();
      layout.addRow();
      layout.add(com.syntevo.q.gui.WidgetFactory.createLabel(hint, composite), 2, 0);
    }
    return composite;
  }

  public void addTo(@NotNull ButtonRegistry registry) {
    choice.addTo(registry);
  }

  public String getEncoding() {
    return (String) choice.getSelection();
  }

  public void setEncoding(String encoding) {
    choice.select(encoding);
  }
}
