/*
 * Offers the five end-of-line styles as a labelled choice and reads or sets the chosen one;
 * createControl must run first, since it creates the choice that the other methods use.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

/** Chooses an svn:eol-style. */
final class EolStyleSelector {
  private ChoiceField choice;

  public Control createControl(String label, @NotNull Composite parent) {
    choice = ChoiceField.create(label, parent);
    choice.addChoice("Native", EolStyle.NATIVE);
    choice.addChoice("As is (no conversion)", EolStyle.AS_IS);
    choice.addChoice("LF", EolStyle.LF);
    choice.addChoice("CR", EolStyle.CR);
    choice.addChoice("CR+LF", EolStyle.CRLF);
    // The labels are fixed here and are not the styles' configuration names; the values are the
    // EolStyle constants that getEolStyle returns.
    choice.finishItems();
    return choice;
  }

  public void addChangeListener(@NotNull SelectionChangeListener listener) {
    choice.addChangeListener(listener);
  }

  public void addTo(@NotNull ButtonRegistry registry) {
    choice.addTo(registry);
  }

  public EolStyle getEolStyle() {
    return (EolStyle) choice.getSelection();
  }

  public void setEolStyle(EolStyle style) {
    choice.select(style);
  }
}
