/*
 * Turns a JFace Window into a modal dialog with a title and a return code; the owner supplies the
 * parent shell, must grant use before open shows the window, and is released once open returns.
 * Subclasses build their controls straight into the shell through createContents(Shell).
 */
package talvatra;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Shell;
import org.jetbrains.annotations.NotNull;

/**
 * A dialog window over the owner's shell (JFace centres and sizes it). open() blocks until it is
 * closed and returns the code it was closed with; closing the window itself gives -1.
 */
public abstract class AbstractDialog extends Window implements AppDialog {
  private final ShellProvider owner;
  private String title;

  protected AbstractDialog(int style, @NotNull ShellProvider owner) {
    super(owner::getShell);
    this.owner = owner;
    setShellStyle(style);
    setBlockOnOpen(true);
    // This -1 is what open returns unless close(int) stores another code.
    setReturnCode(-1);
  }

  protected abstract void createContents(@NotNull Shell shell);

  public void setTitle(String title) {
    this.title = title;
    if (getShell() != null) {
      getShell().setText(title);
    }
  }

  public Shell getDialogShell() {
    return getShell();
  }

  @Override
  protected void configureShell(Shell shell) {
    super.configureShell(shell);
    if (title != null) {
      shell.setText(title);
    }
  }

  @Override
  protected Layout getLayout() {
    return new FillLayout();
  }

  @Override
  protected Control createContents(Composite parent) {
    // JFace passes the shell as parent here, so the cast holds, and the shell, laid out by
    // FillLayout, is also the contents control.
    createContents((Shell) parent);
    return parent;
  }

  @Override
  public void create() {
    super.create();
    setInitialFocus();
  }

  protected void setInitialFocus() {
    getShell().setFocus();
  }

  protected void setDefaultButton(Button button) {
    getShell().setDefaultButton(button);
  }

  protected void close(int result) {
    setReturnCode(result);
    close();
  }

  @Override
  protected void handleShellCloseEvent() {
    close(-1);
  }

  @Override
  public int open() {
    // When the owner refuses, nothing is shown and -1 comes back without a release.
    if (!owner.canUse(this)) {
      return -1;
    }
    try {
      return super.open();
    } finally {
      // Runs even when open throws, so each granted open is released.
      owner.release(this);
    }
  }

  public void open(@NotNull DialogResultHandler handler) {
    handler.handleResult(open());
  }

  public String getTitle() {
    return title;
  }

  public ShellProvider getOwner() {
    return owner;
  }
}
