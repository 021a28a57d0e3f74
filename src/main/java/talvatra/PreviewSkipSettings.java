package talvatra;

/** Whether the merge preview is skipped when every file merges by default, and whether that warning shows. */
public final class PreviewSkipSettings {
  private boolean skipPreview;
  private boolean warningDisabled;

  public boolean isSkipPreview() { return skipPreview; }
  public void setSkipPreview(boolean skipPreview) { this.skipPreview = skipPreview; }
  public boolean isWarningDisabled() { return warningDisabled; }
  public void setWarningDisabled(boolean warningDisabled) { this.warningDisabled = warningDisabled; }
}
