/*
 * Dialog that asks for a sub menu name. createContent builds one name field limited to 20
 * characters and listens to its changes to keep the primary button state current. confirm copies
 * the field text into subMenuName, which getSubMenuName then returns.
 */
package talvatra;

import com.syntevo.common.gui.Widgets;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class AddMenuDialog extends ActionDialog implements FieldListener {

    private NameField subMenuField;
    private String subMenuName;

    public AddMenuDialog(@NotNull ShellProvider shellProvider) {
        super(SWT.SHEET | SWT.DIALOG_TRIM | SWT.RESIZE, shellProvider);

        setTitle("Add Menu");
    }

    @NotNull
    protected Control createContent(@NotNull Composite parent) {
        final Composite composite = Widgets.createComposite(parent);

        subMenuField = NameField.create("Sub Menu Name", composite);
        subMenuField.setLimit(20);

        subMenuField.show();
        subMenuField.addListener(this);

        Layouts.fill(subMenuField);
        updateButtons();

        return composite;
    }

    public void onChanged(@NotNull FieldEvent event) {
        updateButtons();
    }

    protected void confirm() {
        // The text is captured before super.confirm runs, so subMenuName holds a value only once
        // confirm has happened.
        subMenuName = readSubMenuName();

        super.confirm();
    }

    @NotNull
    public String getSubMenuName() {
        return subMenuName;
    }

    private String readSubMenuName() {
        return subMenuField.getText();
    }

    private void updateButtons() {
        // The primary action is enabled only while the field returns non-null text, and every
        // field change re-runs this check through onChanged.
        getPrimaryAction().setEnabled(readSubMenuName() != null);
    }

}
