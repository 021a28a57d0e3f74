package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** The open working copy as a file table page sees it: its SVNKit context, its window settings and the files selected at the start. */
public final class ProjectSession {
  private final SvnContext svnContext;
  private final ProjectUiSettings uiSettings;
  private final List<WcFile> initialSelection;

  public ProjectSession(@NotNull SvnContext svnContext, @NotNull ProjectUiSettings uiSettings, @NotNull List<WcFile> initialSelection) {
    this.svnContext = svnContext;
    this.uiSettings = uiSettings;
    this.initialSelection = initialSelection;
  }

  public SvnContext getSvnContext() {
    return svnContext;
  }

  public ProjectUiSettings getUiSettings() {
    return uiSettings;
  }

  public List<WcFile> getInitialSelection() {
    return initialSelection;
  }
}
