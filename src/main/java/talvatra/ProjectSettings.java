package talvatra;

import org.jetbrains.annotations.NotNull;

/** A project's settings: its window's table and filter settings and its working copy settings. */
public final class ProjectSettings implements Persistable {
  private ProjectUiSettings uiSettings;
  private WorkingCopySettings workingCopySettings;

  /** uiSettings may be null (created on first use), e.g. from a file that had none. */
  public ProjectSettings(ProjectUiSettings uiSettings) {
    this.uiSettings = uiSettings;
  }

  public ProjectUiSettings getUiSettings() {
    if (uiSettings == null) {
      uiSettings = new ProjectUiSettings();
    }
    return uiSettings;
  }

  /** The stored settings, or new ones whose reads migrate from context. */
  public WorkingCopySettings getWorkingCopySettings(@NotNull ApplicationConfiguration context) {
    if (workingCopySettings == null) {
      workingCopySettings = new WorkingCopySettings(context);
    }
    return workingCopySettings;
  }

  public void save(@NotNull ConfigWriter writer) {
    writer.writeObject("uiSettings", uiSettings);
    writer.writeObject("workingCopySettings", workingCopySettings);
    writer.writeObject("transactionSettings", transactionSettings);
  }

  public void load(@NotNull ConfigReader reader) {
    uiSettings = (ProjectUiSettings) reader.readObject("uiSettings", uiSettings);
    workingCopySettings = (WorkingCopySettings) reader.readObject("workingCopySettings", workingCopySettings);
    transactionSettings = (TransactionSettings) reader.readObject("transactionSettings", transactionSettings);
  }

  private TransactionSettings transactionSettings;

  public TransactionSettings getTransactionSettings() {
    if (transactionSettings == null) {
      transactionSettings = new TransactionSettings();
    }
    return transactionSettings;
  }
}
