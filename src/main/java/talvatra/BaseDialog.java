package talvatra;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/** A dialog whose subclass builds the shell's contents in configureShell; here the shell only gets its layout and title. */
public abstract class BaseDialog extends AbstractDialog {
  protected BaseDialog(int style, @NotNull ShellProvider owner) {
    super(style, owner);
  }

  @Override
  protected void createContents(@NotNull Shell shell) {
    shell.setLayout(getLayout());
    setTitle(getTitle());
  }

  /** Works while configureShell builds the contents, before JFace hands out the shell. */
  @Override
  protected void setDefaultButton(Button button) {
    button.getShell().setDefaultButton(button);
  }
}
