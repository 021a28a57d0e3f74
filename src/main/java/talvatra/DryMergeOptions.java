package talvatra;

import org.jetbrains.annotations.NotNull;

/** What the merge preview needs beside the dry merge: the working copy, the program, the merge and the skip settings. */
public record DryMergeOptions(@NotNull SvnContext workingCopy, @NotNull ActionContext uiContext, @NotNull MergeSpec spec, @NotNull PreviewSkipSettings skipSettings) {
  public SvnContext getWorkingCopy() {
    return workingCopy;
  }

  public ActionContext getUiContext() {
    return uiContext;
  }
}
